package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable

/**
 * Neither name nor emoji has a default, so both are always required.
 */
@Serializable
data class CreateFolderRequest(
    val name: String,
    val emoji: String,
)
