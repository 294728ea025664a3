/*
 * Keeps the chat screen state in a MutableStateFlow and exposes it read-only as uiState. On
 * creation it takes the repository and resources from the user dependency graph and fills in the
 * input hint. It then launches one coroutine that copies repository messages into state and, if an
 * initial message was given, another that sends it. sendInput sends the current input text the
 * same way.
 */
package chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fenberen.R
import app.fenberen.chat.api.ChatContext
import app.fenberen.quiz.requireUserDependencies
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import chat.service.ChatRepository
import app.fenberen.resources.AppResources

// ═══════════════════════════════════════════════════════════════════════════
// View-model
// ═══════════════════════════════════════════════════════════════════════════

class ChatViewModel(
	val noteId: String,
	val chatContext: ChatContext,
	private val initialMessage: String?,
) : ViewModel() {

	internal val state: MutableStateFlow<ChatViewState> = MutableStateFlow(
		ChatViewState(
			messages = emptyList(),
			inputText = "",
			emptyInputHint = "",
			error = null,
			isSending = false,
		)
	)
	val uiState: StateFlow<ChatViewState> = state.asStateFlow()

	internal val chatRepository: ChatRepository
	internal val resources: AppResources

	/**
	 * chatRepository and resources are assigned before the coroutines are launched, because
	 * collectMessages reads chatRepository through this view model.
	 */
	init {
		// Dependencies from the app graph
		val graph = requireUserDependencies()
		chatRepository = graph.chatRepository.get()
		resources = graph.resources

		// 1. Initial hint
		var current: ChatViewState
		// The loop rereads the state and retries until its compare-and-set succeeds, so a
		// concurrent change made between the read and the write is not lost.
		do {
			current = state.value
		} while (
			!state.compareAndSet(
				current, current.copy(
					emptyInputHint = resources.context.getString(R.string.chat_initial_hint),
				)
			)
		)

		// 2. Keep the messages in sync
		viewModelScope.launch { collectMessages(this@ChatViewModel) }

		// 3. If there's an initial message, send it
		if (initialMessage != null) {
			viewModelScope.launch { sendMessage(this@ChatViewModel, initialMessage) }
		}
	}

	/** The text typed in the input field. */
	fun setInputText(text: String) = state.update { it.copy(inputText = text) }

	/** Sends the typed text the same way as the initial message. */
	fun sendInput() {
		// The text is captured before the launch, so the value at call time is sent even if
		// setInputText changes it afterwards.
		val text = state.value.inputText
		viewModelScope.launch { sendMessage(this@ChatViewModel, text) }
	}
}
