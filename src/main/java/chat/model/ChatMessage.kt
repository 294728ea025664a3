package chat.model

/** One chat bubble: a question the user sent, or the answer to it. */
data class ChatMessage(
	val text: String,
	val isUser: Boolean,
)
