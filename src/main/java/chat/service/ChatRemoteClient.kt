/*
 * Sends a chat message for a note to the remote API with the current session's access token,
 * running the call through runInBackground and mapping its result to the response's message text.
 */
package chat.service

import app.fenberen.apiclient.FenberenApi
import app.fenberen.apiclient.api.SendChatRequest
import app.fenberen.chat.api.ChatContext
import app.auth.AuthSessionProvider
import app.storage.PreferenceKeys.runInBackground

class ChatRemoteClient(
    private val api: FenberenApi,
    private val authSessionProvider: AuthSessionProvider,
) {
    suspend fun sendChat(
        noteId: String,
        message: String,
        messages: List<String>,
        chatContext: ChatContext,
    ) = runInBackground {
        val session = requireSession()
        api.sendChatMessage(
            session.accessToken, noteId, SendChatRequest(
                message, messages, chatContext.value
            )
        )
    }.map { it.message }

    /**
     * Throws when there is no session, so sendChat stops before it contacts the API.
     */
    private suspend fun requireSession() = authSessionProvider.getSession()
        ?: throw Exception("No active session")
}
