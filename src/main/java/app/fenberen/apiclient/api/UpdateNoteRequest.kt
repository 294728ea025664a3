package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable

/**
 * folderId has no default, so callers must pass it explicitly, null included.
 */
@Serializable
data class UpdateNoteRequest(
    val folderId: String?
)
