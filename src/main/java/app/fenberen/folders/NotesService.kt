/*
 * Exposes FenberenApi together with the current session for note requests; getActiveSession throws
 * when no session is stored.
 */
package app.fenberen.folders

import app.auth.AuthSessionProvider
import app.session.AuthSession
import app.fenberen.apiclient.FenberenApi

/** The notes API for the signed-in user: each call takes the session current at that moment. */
class NotesService(
    val api: FenberenApi,
    private val store: AuthSessionProvider,
) {
    suspend fun getActiveSession(): AuthSession =
        store.getSession() ?: throw Exception("No active session")
}
