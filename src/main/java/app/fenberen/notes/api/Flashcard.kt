/*
 * Flashcard with required front and back text, stored in Note's flashcards list.
 */
package app.fenberen.notes.api

import kotlinx.serialization.Serializable
import serialization.FlashcardSerializer

@Serializable(with = FlashcardSerializer::class)
data class Flashcard(
    val front: String,
    val back: String
)
