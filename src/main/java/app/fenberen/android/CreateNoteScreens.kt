/*
 * Two note-creation screens built on NotesScaffold, each driven by its view model's state flow.
 * Inputs call the view model, and LaunchedEffects react to state flags: a PDF import error appears
 * in a snackbar, and navigateHome turning true leads to Home. Submit buttons enable only on the
 * view model's submitEnabled, and the top-bar back action pops the screen. The creating flag and
 * noteCreationError go straight to the scaffold.
 */
package app.fenberen.android

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.fenberen.R
import app.ui.MultiTaskFunction
import createnote.PdfErrorSnackbarCoroutine
import createnote.CreateUrlNoteViewModel
import createnote.CreateTextNoteViewModel
import createnote.NotesScaffold
import app.fenberen.components.FolderDropdown

/**
 * The CreateTextNote route: text typed, pasted or read from a PDF, a folder, and submit; once the
 * note is created Home shows it.
 */
@Composable
fun CreateTextNoteScreen(navController: NavController) {
    // viewModel { } scopes the view model to the current back-stack entry, so it survives
    // recomposition and configuration changes while the route stays on the stack.
    val viewModel: CreateTextNoteViewModel = viewModel { CreateTextNoteViewModel() }
    // The State object is kept alongside its value, because the snackbar coroutine receives the
    // State rather than a snapshot.
    val viewState = viewModel.state.collectAsState()
    val state = viewState.value
    val snackbarHostState = remember { SnackbarHostState() }
    val clipboard = LocalClipboardManager.current
    // GetContent hands back null when the picker is dismissed, and nothing is imported in that
    // case.
    val pdfPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) viewModel.importPdf(uri)
    }
    // Resolved during composition, since stringResource cannot be called from inside the
    // coroutine.
    val pdfError = stringResource(R.string.pdf_import_error_message)
    // Keyed on pdfProcessingError, so the effect restarts each time that value changes, cancelling
    // any earlier run.
    LaunchedEffect(state.pdfProcessingError) {
        PdfErrorSnackbarCoroutine(snackbarHostState, pdfError, viewModel, viewState).invoke(this)
    }
    // Also runs on first composition, which is why the flag is checked before navigating.
    LaunchedEffect(state.navigateHome) {
        if (state.navigateHome) NavigateHomeAction(navController).invoke()
    }
    NotesScaffold(
        stringResource(R.string.create_text_note_screen_title),
        state.creating,
        state.noteCreationError,
        snackbarHostState,
        { navController.popBackStack() },
    ) {
        // The scaffold's content lambda runs in a layout scope, which makes weight(1f) valid; the
        // column fills the space the scaffold leaves.
        Column(Modifier.weight(1f).padding(16.dp), Arrangement.spacedBy(12.dp)) {
            // The folder picker appears only when the state asks for it.
            if (state.showFoldersSelector) {
                FolderDropdown(state.folders, state.folder, viewModel::setFolder, Modifier.fillMaxWidth())
            }
            // weight(1f) gives the text field the column's remaining height, keeping the buttons
            // below it.
            OutlinedTextField(
                state.text,
                viewModel::updateText,
                Modifier.fillMaxWidth().weight(1f),
                placeholder = { Text(stringResource(R.string.text_note_text_field_placeholder)) },
            )
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Passes the clipboard text as the new value, replacing what was typed; an empty
                // clipboard does nothing.
                OutlinedButton({ clipboard.getText()?.let { viewModel.updateText(it.text) } }) {
                    Text(stringResource(R.string.paste_button_caption))
                }
                // The picker is limited to the PDF MIME type.
                OutlinedButton({ pdfPicker.launch("application/pdf") }) {
                    Text(stringResource(R.string.import_pdf_button_caption))
                }
            }
            // The button stays disabled until the view model says the input can be submitted.
            Button(viewModel::submit, Modifier.fillMaxWidth(), enabled = state.submitEnabled) {
                Text(stringResource(R.string.submit_button_caption))
            }
        }
    }
}

/**
 * The CreateUrlNote route: a web or YouTube link and a folder; once the note is created Home shows
 * it. A link that isn't one can't be submitted and says so.
 */
@Composable
fun CreateUrlNoteScreen(navController: NavController) {
    val viewModel: CreateUrlNoteViewModel = viewModel { CreateUrlNoteViewModel() }
    // The delegated state is re-read on each recomposition, so the latest uiState is always shown.
    val state by viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // Runs on first composition too, so the flag is checked before navigating.
    LaunchedEffect(state.navigateHome) {
        if (state.navigateHome) NavigateHomeAction(navController).invoke()
    }
    NotesScaffold(
        stringResource(R.string.create_url_note_screen_title),
        state.creating,
        state.noteCreationError,
        snackbarHostState,
        { navController.popBackStack() },
    ) {
        Column(Modifier.weight(1f).padding(16.dp), Arrangement.spacedBy(12.dp)) {
            // An empty field is never flagged: url "" gives invalid false whatever submitEnabled
            // is, while any non-empty text the view model rejects shows the error.
            val invalid = state.url.isNotEmpty() && !state.submitEnabled
            // The Uri keyboard and singleLine keep the input a single link, with no line breaks.
            OutlinedTextField(
                state.url,
                viewModel::updateUrl,
                Modifier.fillMaxWidth(),
                placeholder = { Text("https://notes.example") },
                supportingText = if (invalid) ({ Text(stringResource(R.string.url_note_invalid_link_error)) }) else null,
                isError = invalid,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                singleLine = true,
            )
            if (state.showFoldersSelector) {
                FolderDropdown(state.folders, state.folder, viewModel::setFolder, Modifier.fillMaxWidth())
            }
            // Submission goes through MultiTaskFunction with the view model, not a direct call on
            // the view model.
            Button({ MultiTaskFunction(26, viewModel).invoke() }, Modifier.fillMaxWidth(), enabled = state.submitEnabled) {
                Text(stringResource(R.string.submit_button_caption))
            }
        }
    }
}
