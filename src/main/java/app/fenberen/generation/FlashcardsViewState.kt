package app.fenberen.generation

/**
 * The defaults describe the initial state: no cards, still loading, no error.
 */
data class FlashcardsViewState(
    val cards: List<*> = emptyList<Any?>(),
    val isLoading: Boolean = true,
    val error: String? = null,
)
