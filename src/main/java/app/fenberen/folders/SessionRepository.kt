package app.fenberen.folders

import app.auth.AuthSessionProvider
import app.session.AuthSession
import app.fenberen.apiclient.api.BulkUpdateFolderRequest
import app.fenberen.apiclient.api.UpdateFolderRequest
import app.fenberen.util.runCatchingSuspend
import app.fenberen.apiclient.FenberenApi

class SessionRepository(
    val api: FenberenApi,
    private val store: AuthSessionProvider,
) {

    /**
     * Throws when the store holds no session. Each call below reads the session again at call
     * time, so a replaced or cleared session takes effect on the next request.
     */
    suspend fun getActiveSession(): AuthSession =
        store.getSession() ?: throw Exception("No active session")

    suspend fun searchSessions(query: String, ids: List<String>, tags: List<String>) = runCatchingSuspend {
        api.updateFolderRecordings(getActiveSession().accessToken, query, BulkUpdateFolderRequest(ids, tags))
    }

    suspend fun findSessionByKey(key: String, topic: String, emoji: String) = runCatchingSuspend {
        api.updateFolder(getActiveSession().accessToken, key, UpdateFolderRequest(topic, emoji))
    }

    suspend fun deleteSession(name: String) = runCatchingSuspend {
        api.deleteFolder(getActiveSession().accessToken, name)
    }

    suspend fun clearSessions() = runCatchingSuspend {
        api.getFolders(getActiveSession().accessToken)
    }

    suspend fun fetchPage(key: String, page: Int) = runCatchingSuspend {
        api.getFolderRecordings(getActiveSession().accessToken, key, page)
    }

    suspend fun upsertSession(id: String, name: String, value: String) = runCatchingSuspend {
        api.updateFolder(getActiveSession().accessToken, id, UpdateFolderRequest(name, value))
    }
}
