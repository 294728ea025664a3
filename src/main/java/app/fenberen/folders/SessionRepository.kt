package app.fenberen.folders

import app.auth.AuthSessionProvider
import app.auth.model.AuthSession
import app.fenberen.util.runCatchingSuspend
import serializers.FenberenApi

class SessionRepository(
    private val api: FenberenApi,
    private val store: AuthSessionProvider,
) {

    /**
     * Throws when the store holds no session. Each call below reads the session again at call
     * time, so a replaced or cleared session takes effect on the next request.
     */
    suspend fun getActiveSession(): AuthSession =
        store.getSession() ?: throw Exception("No active session")

    suspend fun searchSessions(query: String, ids: List<String>, tags: List<String>) = runCatchingSuspend {
        api.searchSessions(getActiveSession(), query, ids, tags)
    }

    suspend fun findSessionByKey(key: String, topic: String) = runCatchingSuspend {
        api.findSessionByKey(getActiveSession(), key, topic)
    }

    suspend fun deleteSession(name: String) = runCatchingSuspend {
        api.deleteSession(getActiveSession(), name)
    }

    suspend fun clearSessions() = runCatchingSuspend {
        api.clearSessions(getActiveSession())
    }

    suspend fun fetchPage(key: String, page: Int) = runCatchingSuspend {
        api.fetchPage(getActiveSession(), key, page)
    }

    suspend fun upsertSession(id: String, name: String, value: String) = runCatchingSuspend {
        api.upsertSession(getActiveSession(), id, name, value)
    }
}
