/*
 * Holds the name and emoji for a new folder; both are required, non-null strings.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.CreateFolderRequestSerializer

@Serializable(with = CreateFolderRequestSerializer::class)
data class CreateFolderRequest(
    val name: String,
    val emoji: String,
)
