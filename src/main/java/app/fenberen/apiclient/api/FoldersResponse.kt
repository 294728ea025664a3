package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable

/**
 * The top-level recordingCount is separate from each Folder's own recordingCount.
 */
@Serializable
data class FoldersResponse(
    val recordingCount: Int,
    val folders: List<Folder>,
)
