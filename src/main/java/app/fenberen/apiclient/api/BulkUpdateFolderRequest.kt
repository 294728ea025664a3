/*
 * Pairs required lists of ids to add and to remove; either list may be empty, but neither may be
 * null.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.BulkUpdateFolderRequestSerializer

@Serializable(with = BulkUpdateFolderRequestSerializer::class)
data class BulkUpdateFolderRequest(
    val idsToAdd: List<String>,
    val idsToRemove: List<String>
)
