/*
 * Holds a single required, non-null appleId, serialized through its own custom serializer.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.DeleteNoteRequestSerializer

@Serializable(with = DeleteNoteRequestSerializer::class)
data class DeleteNoteRequest(
    val appleId: String
)
