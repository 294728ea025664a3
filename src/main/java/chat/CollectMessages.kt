package chat

import kotlinx.coroutines.flow.update

// Keeps the view state's messages in sync with the repository.
internal suspend fun collectMessages(
	viewModel: ChatViewModel,
) {
	// Only messages are replaced. update retries on concurrent writes, so the other fields are
	// kept.
	viewModel.chatRepository.messagesFor(viewModel.noteId).collect { messages ->
		viewModel.state.update { current -> current.copy(messages = messages) }
	}
}
