package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so callers must always pass both.
 */
@Serializable
data class UpdateFolderRequest(val name: String, val emoji: String)
