package loading

/**
 * What a screen shows while something slow is being made: messages shown one after another, and
 * a line that stays below them.
 */
data class LoadingScreenViewState(
    val messages: List<String>,
    val footer: String,
)
