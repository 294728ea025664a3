/*
 * Pairs a top-level recordingCount with Folder entries, each of which carries its own
 * recordingCount.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.FoldersResponseSerializer

@Serializable(with = FoldersResponseSerializer::class)
data class FoldersResponse(
    val recordingCount: Int,
    val folders: List<Folder>,
)
