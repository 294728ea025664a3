/*
 * Request body with a single nullable folderId, encoded by a custom serializer rather than
 * generated code.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.UpdateNoteRequestSerializer

@Serializable(with = UpdateNoteRequestSerializer::class)
data class UpdateNoteRequest(
    val folderId: String?
)
