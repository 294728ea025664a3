/*
 * Lets the user import an audio file as an upload. The screen launches the system content picker
 * and passes the chosen Uri and its type to UploadFileViewModel, which calls the pending-upload
 * repository's importMediaUri. The view model then publishes either an upload id or an error in
 * UploadFileViewState. Once an id appears, the screen navigates to that upload's Uploading screen.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.fenberen.android

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.fenberen.R
import app.fenberen.quiz.requireUserDependencies
import app.model.UploadMediaType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The UploadFile route: the user picks an audio file through the system picker; it is copied into
 * the app's storage and queued like a recording, then its Uploading screen opens in place of this
 * one.
 */
@Composable
fun UploadFileScreen(navController: NavHostController) {
    val context = LocalContext.current
    // Created through the factory lambda and kept by the current ViewModelStoreOwner, so import
    // state survives recomposition.
    val viewModel = viewModel { UploadFileViewModel() }
    val state by viewModel.uiState.collectAsState()
    val navigateToUploading = remember(navController) { NavigateUploadingFromUploadFileAction(navController) }
    // Keyed on uploadId, so the effect restarts only when the id changes. A null id does nothing,
    // and each new id triggers one navigation.
    LaunchedEffect(state.uploadId) {
        state.uploadId?.let { navigateToUploading(it) }
    }
    // GetContent returns null when the picker is dismissed, and in that case nothing is imported.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            viewModel.importFile(uri, context.contentResolver.getType(uri) ?: "audio/*")
        }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.upload_file_screen_title)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.go_back_button_content_description))
                    }
                },
            )
        },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // While importing, the indicator replaces the button, so no second file can be picked
            // here.
            if (state.importing) {
                CircularProgressIndicator()
            } else {
                Button(onClick = { picker.launch("audio/*") }) {
                    Text(stringResource(R.string.choose_audio_file_button_title))
                }
            }
            // An error stays visible, with the button shown again, until the next importFile call
            // replaces the state.
            state.error?.let { Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(top = 16.dp)) }
        }
    }
}

/** While [importing], the picked file is being copied and queued; [uploadId] is the queued upload. */
data class UploadFileViewState(val importing: Boolean = false, val uploadId: String? = null, val error: String? = null)

class UploadFileViewModel : ViewModel() {
    /**
     * Read once, when the view model is constructed, from the installed user dependencies.
     */
    private val pendingUploads = requireUserDependencies().pendingUploadRepositoryProvider.get()
    private val state = MutableStateFlow(UploadFileViewState())
    val uiState = state.asStateFlow()

    /** Copies the picked file into the app's storage and queues it with the default language. */
    fun importFile(uri: Uri, mimeType: String) {
        // The whole state is replaced, which clears any earlier error or upload id before the new
        // import starts.
        state.value = UploadFileViewState(importing = true)
        viewModelScope.launch {
            // Runs in viewModelScope, so it is cancelled if the view model is cleared. Either
            // outcome replaces the state with importing false. The new state carries the upload id
            // on success. On failure it carries the exception's message, or its toString when the
            // message is null.
            pendingUploads.importMediaUri(uri, mimeType, UploadMediaType.File, null)
                .onSuccess { state.value = UploadFileViewState(uploadId = it) }
                .onFailure { state.value = UploadFileViewState(error = it.message ?: it.toString()) }
        }
    }
}
