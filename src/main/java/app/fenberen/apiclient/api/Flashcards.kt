package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable

/**
 * A missing key gives null, which callers must handle apart from empty.
 */
@Serializable
data class Flashcards(
    val flashcards: List<Flashcard>? = null,
)
