/*
 * Drives the upload of one pending item and shows its outcome. UploadingViewModel starts
 * uploadPendingById when it is created and publishes an UploadingViewState. The screen shows a
 * spinner while that state has no error, and the error with Retry and Back otherwise. An effect
 * keyed on noteId navigates as soon as a note id appears. Retry calls the same upload, which first
 * resets the state.
 */
package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.fenberen.R
import app.fenberen.quiz.requireUserDependencies
import app.recording.NoteId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Uploads a pending upload and has it transcribed. On success the new note opens ([openNote], or
 * Home without it); on failure the error shows and the upload stays queued for a retry.
 */
@Composable
fun UploadingScreen(uploadId: String, navigateHome: () -> Unit, openNote: ((NoteId) -> Unit)?) {
    // The key contains uploadId, so each upload gets its own view model in the same owner instead
    // of reusing the first one created.
    val viewModel = viewModel(key = "uploading-$uploadId") { UploadingViewModel(uploadId) }
    val state by viewModel.uiState.collectAsState()
    // Runs again only when noteId changes; the first run, with null, returns without navigating.
    LaunchedEffect(state.noteId) {
        val noteId = state.noteId ?: return@LaunchedEffect
        if (openNote != null) openNote(noteId) else navigateHome()
    }
    Column(
        Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val error = state.error
        // No error covers both a running upload and a finished one whose note id is set, so the
        // spinner stays until navigation takes over.
        if (error == null) {
            CircularProgressIndicator()
            Text(stringResource(R.string.uploading_screen_message), Modifier.padding(top = 16.dp))
        } else {
            Text(stringResource(R.string.upload_failed_title), style = MaterialTheme.typography.titleMedium)
            Text(error, Modifier.padding(vertical = 8.dp), color = MaterialTheme.colorScheme.error, textAlign = TextAlign.Center)
            Button(onClick = viewModel::upload) { Text(stringResource(R.string.retry_button_text)) }
            TextButton(onClick = navigateHome) { Text(stringResource(R.string.back_to_notes_button_title)) }
        }
    }
}

/** While [noteId] and [error] are null the upload is running. */
data class UploadingViewState(val noteId: NoteId? = null, val error: String? = null)

class UploadingViewModel(private val uploadId: String) : ViewModel() {
    /**
     * Both properties are declared before init, so they are already set when init calls upload.
     */
    private val pendingUploads = requireUserDependencies().pendingUploadRepositoryProvider.get()
    private val state = MutableStateFlow(UploadingViewState())
    val uiState = state.asStateFlow()

    init {
        upload()
    }

    fun upload() {
        state.value = UploadingViewState()
        viewModelScope.launch {
            // A failure without a message falls back to the throwable's toString, so the error
            // text is never null.
            pendingUploads.uploadPendingById(uploadId)
                .onSuccess { state.value = UploadingViewState(noteId = it) }
                .onFailure { state.value = UploadingViewState(error = it.message ?: it.toString()) }
        }
    }
}
