/*
 * Shows one note's transcript with a back button, a share action and a Chat button. The note id
 * reaches the view model through creation extras, and the screen collects its uiState. While
 * isLoading is true the content is only a centered spinner; afterwards the transcript scrolls
 * above the Chat button. Share sends whatever transcript the latest composition holds as plain
 * text.
 */
package screens

import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import app.fenberen.R
import app.fenberen.generation.NoteViewModelFactory
import app.fenberen.generation.TranscriptViewModel

/**
 * The note's transcript under a "Transcript" bar with back and share; the Chat button opens a chat
 * about the transcript.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TranscriptScreen(noteId: String, onBack: () -> Unit, onChat: () -> Unit) {
    // The note id reaches the view model only through these extras, which NoteViewModelFactory
    // reads under transcriptKey when it creates the instance.
    val extras = MutableCreationExtras()
    extras[NoteViewModelFactory.transcriptKey] = noteId
    val viewModel: TranscriptViewModel = viewModel(factory = NoteViewModelFactory(2), extras = extras)
    // Reading value after collectAsState recomposes the screen on every new state.
    val state = viewModel.uiState.collectAsState().value
    val context = LocalContext.current
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Transcript", fontSize = 28.sp, fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.go_back_button_content_description)) }
                },
                actions = {
                    IconButton({
                        // The lambda captures the state of the composition that built it, so
                        // sharing sends the transcript as last shown, even while it is still
                        // loading.
                        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, state.transcript)
                        // createChooser shows the system picker each time instead of going to a
                        // default app.
                        context.startActivity(Intent.createChooser(send, "Share transcript"))
                    }) { Icon(Icons.Filled.Share, stringResource(R.string.share_content_description)) }
                },
            )
        },
    ) { padding ->
        if (state.isLoading) {
            Box(Modifier.padding(padding).fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        } else {
            Column(Modifier.padding(padding).fillMaxSize()) {
                // weight(1f) gives the text all the height the button leaves, so the button stays
                // at the bottom and only the text scrolls.
                Text(state.transcript, Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp))
                Button(onChat, Modifier.fillMaxWidth().padding(16.dp)) { Text(stringResource(R.string.chat_button_caption)) }
            }
        }
    }
}
