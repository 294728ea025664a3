package app.fenberen.folders

import app.fenberen.apiclient.api.UpdateFolderRequest

class UpdateFolderAction(
    private val sessionSource: SessionRepository,
    private val folderId: String,
    private val name: String,
    private val description: String?,
) {
    /**
     * No null check or Result wrapping: lookup and request errors reach the caller.
     */
    suspend operator fun invoke(): FolderDetails {
        val client = sessionSource.api
        val session = sessionSource.getSession()
        return client.updateFolder(session.accessToken, folderId, UpdateFolderRequest(name, description))
    }
}
