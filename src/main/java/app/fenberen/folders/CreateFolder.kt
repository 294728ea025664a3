package app.fenberen.folders

import app.fenberen.apiclient.api.CreateFolderRequest

/**
 * Creates a folder through the API using the active session's access token.
 */
public suspend fun FoldersService.createFolder(
  name: String,
  emoji: String,
) = api.createFolder(
    getActiveSession().accessToken,
    CreateFolderRequest(name, emoji),
)
