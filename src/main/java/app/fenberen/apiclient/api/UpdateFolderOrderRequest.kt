/*
 * Request body holding an ordered list of strings under folderOrder, encoded by its named custom
 * serializer.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.UpdateFolderOrderRequestSerializer

@Serializable(with = UpdateFolderOrderRequestSerializer::class)
data class UpdateFolderOrderRequest(
    val folderOrder: List<String>
)
