/*
 * Request body with a folder's name and emoji, both required and non-null, encoded by a custom
 * serializer.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.UpdateFolderRequestSerializer

@Serializable(with = UpdateFolderRequestSerializer::class)
data class UpdateFolderRequest(val name: String, val emoji: String)
