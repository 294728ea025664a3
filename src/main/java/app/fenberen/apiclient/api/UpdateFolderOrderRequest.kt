package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable

/**
 * Serialized as a JSON array under the key folderOrder, keeping list order.
 */
@Serializable
data class UpdateFolderOrderRequest(
    val folderOrder: List<String>
)
