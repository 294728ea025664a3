package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable

/**
 * Neither list has a default, so both must always be given, even when empty.
 */
@Serializable
data class BulkUpdateFolderRequest(
    val idsToAdd: List<String>,
    val idsToRemove: List<String>
)
