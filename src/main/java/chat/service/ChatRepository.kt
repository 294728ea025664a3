package chat.service

import app.fenberen.chat.api.ChatContext
import chat.model.ChatMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class NotePageSync(private val chatService: ChatRemoteClient) {
    private val notePages = mutableMapOf<String, MutableStateFlow<List<ChatMessage>>>()

    /**
     * The first call for a note creates an empty flow, and later calls for the same note return
     * that flow.
     */
    fun notePagesFor(noteId: String) = notePages.getOrPut(noteId) { MutableStateFlow(emptyList()) }

    /**
     * The user message is shown at once, and the reply is added after it. On failure that message is
     * taken out again. Returns whether the send succeeded.
     */
    suspend fun addMessage(noteId: String, text: String, context: ChatContext): Boolean {
        val pages = notePagesFor(noteId)
        val current = pages.value
        val userMessage = ChatMessage(text, true)
        pages.update { it + userMessage }
        // History sent to the server excludes the new message, which is passed separately.
        val allMessages = current.map { it.text }
        return chatService.sendChat(noteId, text, allMessages, context)
            .onSuccess { reply -> pages.update { it + ChatMessage(reply, false) } }
            .onFailure { pages.update { it.filterNot { message -> message === userMessage } } }  // rollback
            .isSuccess
    }
}
