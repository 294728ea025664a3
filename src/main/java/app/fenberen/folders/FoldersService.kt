/*
 * Calls the folder endpoints of FenberenApi for the signed-in user. Every method reads the session
 * token inside its runCatchingSuspend block, so a missing session is handled the same way as a
 * failed request. The bulkUpdateFolders extension makes the same call as updateFolderNotes without
 * that wrapper, so its failures throw to the caller.
 */
package app.fenberen.folders

import app.auth.AuthSessionProvider
import app.session.AuthSession
import app.fenberen.apiclient.api.BulkUpdateFolderRequest
import app.fenberen.apiclient.api.UpdateFolderRequest
import app.fenberen.util.runCatchingSuspend
import app.fenberen.apiclient.FenberenApi

class FoldersService(
    val api: FenberenApi,
    private val store: AuthSessionProvider,
) {

    /**
     * Throws when the store holds no session. Each call below reads the session again at call
     * time, so a replaced or cleared session takes effect on the next request.
     */
    suspend fun getActiveSession(): AuthSession =
        store.getSession() ?: throw Exception("No active session")

    suspend fun updateFolderNotes(folderId: String, idsToAdd: List<String>, idsToRemove: List<String>) = runCatchingSuspend {
        api.updateFolderRecordings(getActiveSession().accessToken, folderId, BulkUpdateFolderRequest(idsToAdd, idsToRemove))
    }

    suspend fun renameFolder(folderId: String, name: String, emoji: String) = runCatchingSuspend {
        api.updateFolder(getActiveSession().accessToken, folderId, UpdateFolderRequest(name, emoji))
    }

    suspend fun deleteFolder(folderId: String) = runCatchingSuspend {
        api.deleteFolder(getActiveSession().accessToken, folderId)
    }

    suspend fun getFolders() = runCatchingSuspend {
        api.getFolders(getActiveSession().accessToken)
    }

    /**
     * page goes to the API as given; nothing here checks its range.
     */
    suspend fun fetchPage(folderId: String, page: Int) = runCatchingSuspend {
        api.getFolderRecordings(getActiveSession().accessToken, folderId, page)
    }

    /**
     * Sends the same call and request as renameFolder.
     */
    suspend fun editFolder(folderId: String, name: String, emoji: String) = runCatchingSuspend {
        api.updateFolder(getActiveSession().accessToken, folderId, UpdateFolderRequest(name, emoji))
    }
}
