package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable

/**
 * Same shape as GetFolderResponse, but paired with Pagination instead of
 * FolderRecordingsPagination.
 */
@Serializable
data class PaginatedRecordings(
    val recordings: List<Recording>,
    val pagination: Pagination
)
