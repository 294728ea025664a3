/*
 * Turns folder operations into authenticated FenberenApi calls. Each public method first looks up
 * the current session, then passes its access token, along with the method's arguments, to the
 * matching API method. Every call runs inside a safeApiCall block that yields a Result. No state
 * is kept between calls, and the session is fetched anew on every call, so a token change in the
 * provider applies to the next operation. When there is no session, the exception is thrown inside
 * the safeApiCall block before any request is built.
 */
package app.fenberen.folders

import app.auth.AuthSessionProvider
import app.session.AuthSession
import app.fenberen.apiclient.FenberenApi
import util.safeApiCall

class FolderSessionService(
    private val apiClient: FenberenApi,
    private val sessionSource: AuthSessionProvider,
) {
    /**
     * Get the active session or throw an exception
     */
    private suspend fun getActiveSession(): AuthSession {
        val session = sessionSource.getSession()
        // A null session stops the operation here, before any token is read or request body is
        // created.
        return session ?: throw Exception("No active session")
    }

    /**
     * The new name travels in a RenameFolderRequest body, while folderId is sent as a separate
     * argument, exactly as given.
     */
    suspend fun renameFolder(folderId: String, newName: String): Result<FolderDetails> = safeApiCall {
        val session = getActiveSession()
        apiClient.renameFolder(
            accessToken = session.accessToken,
            folderId = folderId,
            request = RenameFolderRequest(name = newName)
        )
    }

    /**
     * A null destinationParentId is passed unchanged inside MoveFolderRequest, and the API decides
     * what a missing parent means.
     */
    suspend fun moveFolder(folderId: String, destinationParentId: String?): Result<FolderDetails> = safeApiCall {
        val session = getActiveSession()
        apiClient.moveFolder(
            accessToken = session.accessToken,
            folderId = folderId,
            request = MoveFolderRequest(destinationParentId = destinationParentId)
        )
    }

    suspend fun deleteFolder(folderId: String): Result<StatusResponse> = safeApiCall {
        val session = getActiveSession()
        apiClient.deleteFolder(
            accessToken = session.accessToken,
            folderId = folderId
        )
    }

    /**
     * Returns the DTO type from com.fenberen.dto as is, instead of the FolderDetails type that
     * rename and move return.
     */
    suspend fun fetchFolder(folderId: String): Result<com.fenberen.dto.FolderDto> = safeApiCall {
        val session = getActiveSession()
        apiClient.getFolder(
            accessToken = session.accessToken,
            folderId = folderId
        )
    }

    suspend fun fetchFolderItems(folderId: String): Result<FolderItemsResponse> = safeApiCall {
        val session = getActiveSession()
        apiClient.getFolderItems(
            accessToken = session.accessToken,
            folderId = folderId
        )
    }

    suspend fun fetchFolderShares(folderId: String): Result<List<ResourceShareGrant>> = safeApiCall {
        val session = getActiveSession()
        apiClient.getFolderShares(
            accessToken = session.accessToken,
            folderId = folderId
        )
    }

    /**
     * Unlike the other methods, this one takes the folder id as a nullable Int and forwards it as
     * is, with the tags array wrapped in FolderTagsRequest.
     */
    suspend fun updateFolderTags(folderId: Int?, tags: Array<String>): Result<FolderDetails> = safeApiCall {
        val session = getActiveSession()
        apiClient.updateFolderTags(
            accessToken = session.accessToken,
            folderId = folderId,
            request = FolderTagsRequest(tags = tags)
        )
    }

    /**
     * Archive and restore each need only the folder id and return a StatusResponse, as delete
     * does.
     */
    suspend fun archiveFolder(folderId: String): Result<StatusResponse> = safeApiCall {
        val session = getActiveSession()
        apiClient.archiveFolder(
            accessToken = session.accessToken,
            folderId = folderId
        )
    }

    suspend fun restoreFolder(folderId: String): Result<StatusResponse> = safeApiCall {
        val session = getActiveSession()
        apiClient.restoreFolder(
            accessToken = session.accessToken,
            folderId = folderId
        )
    }

    /**
     * Sharing sends the target email inside a ShareResourceRequest body, whereas unsharing below
     * passes it as a plain argument.
     */
    suspend fun shareFolder(folderId: String, targetEmail: String): Result<StatusResponse> = safeApiCall {
        val session = getActiveSession()
        apiClient.shareFolder(
            accessToken = session.accessToken,
            folderId = folderId,
            request = ShareResourceRequest(targetEmail = targetEmail)
        )
    }

    suspend fun unshareFolder(folderId: String, targetEmail: String): Result<StatusResponse> = safeApiCall {
        val session = getActiveSession()
        apiClient.unshareFolder(
            accessToken = session.accessToken,
            folderId = folderId,
            targetEmail = targetEmail
        )
    }

}
