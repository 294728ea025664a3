/*
 * Pairs a list of Recording values with a FolderRecordingsPagination, converted by
 * GetFolderResponseSerializer instead of generated code.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.GetFolderResponseSerializer

@Serializable(with = GetFolderResponseSerializer::class)
data class GetFolderResponse(
    val recordings: List<Recording>,
    val pagination: FolderRecordingsPagination,
)
