package app.fenberen.notes.api

import kotlinx.serialization.Serializable

/**
 * Both sides are required, so JSON missing front or back fails to decode.
 */
@Serializable
data class Flashcard(
    val front: String,
    val back: String
)
