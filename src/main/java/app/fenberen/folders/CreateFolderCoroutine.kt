package app.fenberen.folders

import app.fenberen.apiclient.api.CreateFolderRequest

/**
 * Creates a folder through the API using the active session's access token.
 */
public suspend fun SessionRepository.createFolder(
  name: String?,
  description: String?,
) = api.createFolder(
    getActiveSession().accessToken,
    CreateFolderRequest(name, description),
)
