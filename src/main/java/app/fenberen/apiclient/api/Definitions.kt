/*
 * Wraps a list of Definition under flashcards; the list is null by default rather than empty.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.DefinitionsSerializer

@Serializable(with = DefinitionsSerializer::class)
data class Definitions(
    val flashcards: List<Definition>? = null,
)
