/*
 * Holds a question, four choices and an answer, all nullable strings with no defaults, so all six
 * must be passed explicitly.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.FlashcardSerializer

@Serializable(with = FlashcardSerializer::class)
data class Flashcard(
    val question: String?,
    val choice_a: String?,
    val choice_b: String?,
    val choice_c: String?,
    val choice_d: String?,
    val answer: String?,
)
