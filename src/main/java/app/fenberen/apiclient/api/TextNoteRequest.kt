/*
 * Carries note text and an optional folderId that defaults to null when Kotlin callers omit it.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.TextNoteRequestSerializer

@Serializable(with = TextNoteRequestSerializer::class)
data class TextNoteRequest(val text: String,
                           val folderId: String? = null)
