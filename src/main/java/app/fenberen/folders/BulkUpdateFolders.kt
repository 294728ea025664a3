package app.fenberen.folders

import app.fenberen.apiclient.api.BulkUpdateFolderRequest

/**
 * Sends a bulk update for a folder using the active session's access token.
 */
public suspend fun FoldersService.bulkUpdateFolders(
  folderId: String,
  idsToAdd: List<String>,
  idsToRemove: List<String>,
) = api.updateFolderRecordings(
    getActiveSession().accessToken,
    folderId,
    BulkUpdateFolderRequest(idsToAdd, idsToRemove),
)
