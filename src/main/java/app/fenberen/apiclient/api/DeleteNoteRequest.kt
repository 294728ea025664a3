package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable

/**
 * Unlike most other requests here, appleId is non-null and has no default.
 */
@Serializable
data class DeleteNoteRequest(
    val appleId: String
)
