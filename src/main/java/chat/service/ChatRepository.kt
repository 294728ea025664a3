/*
 * Keeps each note's chat in an in-memory StateFlow and sends questions through ChatRemoteClient.
 * Screens collect messagesFor while addMessage appends to that same flow, so collectors see the
 * question at once and the reply or the rollback later.
 */
package chat.service

import app.fenberen.chat.api.ChatContext
import chat.model.ChatMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class ChatRepository(private val chatService: ChatRemoteClient) {
    /**
     * Held only in memory for the lifetime of this repository, and nothing here persists the
     * messages.
     */
    private val messagesByNote = mutableMapOf<String, MutableStateFlow<List<ChatMessage>>>()

    /**
     * The first call for a note creates an empty flow, and later calls for the same note return
     * that flow.
     */
    fun messagesFor(noteId: String) = messagesByNote.getOrPut(noteId) { MutableStateFlow(emptyList()) }

    /**
     * The user message is shown at once, and the reply is added after it. On failure that message is
     * taken out again. Returns whether the send succeeded.
     */
    suspend fun addMessage(noteId: String, text: String, context: ChatContext): Boolean {
        val messages = messagesFor(noteId)
        val current = messages.value
        val userMessage = ChatMessage(text, true)
        messages.update { it + userMessage }
        // History sent to the server excludes the new message, which is passed separately.
        val allMessages = current.map { it.text }
        // The rollback matches by identity, so an equal earlier message is kept. Example: with
        // history [A] and text A, history [A] is sent, and a failure removes only the new A.
        return chatService.sendChat(noteId, text, allMessages, context)
            .onSuccess { reply -> messages.update { it + ChatMessage(reply, false) } }
            .onFailure { messages.update { it.filterNot { message -> message === userMessage } } }  // rollback
            .isSuccess
    }
}
