package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable

/**
 * Both keys are required; a missing pagination object fails decoding of the page.
 */
@Serializable
data class GetFolderResponse(
    val recordings: List<Recording>,
    val pagination: FolderRecordingsPagination,
)
