/*
 * Updates one fixed folder on each call. It reads the API client and the active session from
 * FoldersService, then sends the name and emoji, returning the updated Folder.
 */
package app.fenberen.folders

import app.fenberen.apiclient.api.Folder
import app.fenberen.apiclient.api.UpdateFolderRequest

class UpdateFolderAction(
    private val foldersService: FoldersService,
    private val folderId: String,
    private val name: String,
    private val emoji: String,
) {
    /**
     * No Result wrapping here, so any exception from the session lookup or the request reaches the
     * caller.
     */
    suspend operator fun invoke(): Folder {
        val client = foldersService.api
        val session = foldersService.getActiveSession()
        return client.updateFolder(session.accessToken, folderId, UpdateFolderRequest(name, emoji))
    }
}
