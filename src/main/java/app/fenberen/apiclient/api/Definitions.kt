package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable

/**
 * A missing flashcards key decodes as null, not as an empty list.
 */
@Serializable
data class Definitions(
    val flashcards: List<Definition>? = null,
)
