/*
 * Wraps an optional list of Flashcard under flashcards; it is null by default rather than empty.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.FlashcardsSerializer

@Serializable(with = FlashcardsSerializer::class)
data class Flashcards(
    val flashcards: List<Flashcard>? = null,
)
