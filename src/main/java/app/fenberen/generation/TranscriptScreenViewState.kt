package app.fenberen.generation

/**
 * The defaults describe a screen that is still loading, with no transcript yet.
 */
data class TranscriptScreenViewState(
    val transcript: String = "",
    val isLoading: Boolean = true,
)
