package chat

/** State for the chat. */
data class ChatViewState(
	val messages: List<Any>,
	val inputText: String,
	val emptyInputHint: String?,
	val error: ChatError?,
	val isSending: Boolean,
)
