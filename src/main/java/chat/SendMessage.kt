/*
 * Drives one send through three state writes around the repository call: isSending is turned on,
 * then one closing write happens on either branch. While the call suspends, isSending stays true,
 * and ChatScreen disables its send button because of it.
 */
package chat

import app.fenberen.R

// Sends a message: marks the state as sending, then either clears the input and
// shows the follow-up hint, or restores the text and shows an error.
internal suspend fun sendMessage(
	viewModel: ChatViewModel,
	message: String,
) {
	var current: ChatViewState
	// The compare-and-set loop retries when another writer changed state between the read and the
	// write, so concurrent edits such as new messages are not lost.
	do {
		current = viewModel.state.value
	} while (
		!viewModel.state.compareAndSet(
			current, current.copy(isSending = true)
		)
	)

	// isSending stays true until one of the branches below clears it.
	val success = viewModel.chatRepository.addMessage(
		viewModel.noteId,
		message,
		viewModel.chatContext,
	)

	if (success) {
		var hint: String
		do {
			current = viewModel.state.value
			// Clearing error here removes an earlier failure's message from the screen. The hint
			// is read from resources again on every retry of this loop.
			hint = viewModel.resources.context.getString(R.string.chat_follow_up_hint)
		} while (
			!viewModel.state.compareAndSet(
				current, current.copy(
					inputText = "",
					emptyInputHint = hint,
					error = null,
					isSending = false,
				)
			)
		)
	} else {
		// On failure the message goes back into the input so it can be sent again.
		do {
			current = viewModel.state.value
		} while (
			!viewModel.state.compareAndSet(
				current, current.copy(
					inputText = message,
					error = ChatError(),
					isSending = false,
				)
			)
		)
	}
}
