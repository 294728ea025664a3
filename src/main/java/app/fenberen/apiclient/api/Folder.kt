/*
 * Holds one folder's id, name, emoji and recordingCount, all required and non-null.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.FolderSerializer

@Serializable(with = FolderSerializer::class)
data class Folder(
    val id: String,
    val name: String,
    val emoji: String,
    val recordingCount: Int,
)
