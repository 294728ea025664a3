package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable

/**
 * folderId defaults to null and is left out when defaults are not encoded.
 */
@Serializable
data class TextNoteRequest(val text: String,
                           val folderId: String? = null)
