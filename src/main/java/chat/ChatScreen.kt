/*
 * Shows one note's chat from ChatViewModel: the message list, an error line and an input row. The
 * view model's uiState is mirrored into a local MutableState that every read here uses, while
 * typing and sending go back through setInputText and sendInput, so the view model stays the
 * source of truth.
 */
package chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.fenberen.R
import app.fenberen.chat.api.ChatContext
import chat.model.ChatMessage

/**
 * The chat about a note: the intro bubble while there are no messages, then each question and its
 * answer; the initial message, if any, is sent when the screen opens.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatScreen(noteId: String, chatContext: ChatContext, initialMessage: String?, onBack: () -> Unit) {
	// The key combines all three arguments, so returning with the same note, context and initial
	// message reuses the stored view model, and any change builds a new one.
	val viewModel = viewModel(key = "$noteId/$chatContext/$initialMessage") { ChatViewModel(noteId, chatContext, initialMessage) }
	// scrollToLatest reads the state through a MutableState.
	val state = remember { mutableStateOf(viewModel.uiState.value) }
	// Keyed on the view model, so collection starts once and each emission overwrites the mirrored
	// state.
	LaunchedEffect(viewModel) { viewModel.uiState.collect { state.value = it } }
	val listState = rememberLazyListState()
	val hasInitialScroll = remember { mutableStateOf(true) }
	// Keyed on the message count, so it reruns when a message is added or rolled back, but not on
	// typing or on changes that keep the count.
	LaunchedEffect(state.value.messages.size) { scrollToLatest(listState, hasInitialScroll, state) }
	Scaffold(
		topBar = {
			TopAppBar(
				title = { Text(stringResource(R.string.chat_screen_title), fontSize = 28.sp, fontWeight = FontWeight.Bold) },
				navigationIcon = {
					IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.go_back_button_content_description)) }
				},
			)
		},
	) { padding ->
		Column(Modifier.padding(padding).fillMaxSize()) {
			LazyColumn(Modifier.weight(1f).fillMaxWidth(), listState, PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
				// The intro bubble is not part of the messages list, so it disappears as soon as
				// the first message, the user's own question, is appended.
				if (state.value.messages.isEmpty()) item { MessageBubble(stringResource(R.string.chat_initial_message), false) }
				items(state.value.messages) { MessageBubble((it as ChatMessage).text, it.isUser) }
			}
			// sendMessage sets error on a failed send and clears it on the next successful one, so
			// this line stays until then.
			if (state.value.error != null) {
				Text("Error sending message", Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.error)
			}
			Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
				// The field is controlled: it shows state.inputText, and each keystroke goes
				// through setInputText. A null hint gives an empty placeholder, and after a
				// successful send the hint becomes the follow-up prompt.
				TextField(
					state.value.inputText,
					viewModel::setInputText,
					Modifier.weight(1f),
					placeholder = { Text(state.value.emptyInputHint.orEmpty()) },
				)
				// Disabled while sending or while the input is blank, so this button cannot start
				// a second send or an empty one. The spinner stands in for the icon during the
				// send.
				IconButton(viewModel::sendInput, enabled = !state.value.isSending && state.value.inputText.isNotBlank()) {
					if (state.value.isSending) {
						CircularProgressIndicator(Modifier.padding(4.dp))
					} else {
						Icon(Icons.AutoMirrored.Filled.Send, stringResource(R.string.send_button_content_description))
					}
				}
			}
		}
	}
}

/** A bubble on the end side for the user's messages, on the start side for the answers. */
@Composable
private fun MessageBubble(text: String, isUser: Boolean) {
	// The full-width Box gives contentAlignment room to push the bubble to one side, while the
	// Text keeps only its own width.
	Box(Modifier.fillMaxWidth(), contentAlignment = if (isUser) Alignment.CenterEnd else Alignment.CenterStart) {
		val color = if (isUser) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant
		Text(text, Modifier.background(color, RoundedCornerShape(12.dp)).padding(12.dp))
	}
}
