/*
 * Shows one note's details and drives navigation from flags in its view model's state. The screen
 * collects both the details and the share models' state. Local flags decide whether the menu, the
 * delete dialog, the text editor and the share sheet are shown. Clicks either call a navigation
 * callback, call the view model, or build a NoteDetailsActionLambda and invoke it at once. The
 * body shows, in order of priority: the generation screen, a spinner, an error, or the note
 * itself.
 */
package app.fenberen.generation

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.fenberen.R
import kotlinx.coroutines.delay
import loading.LoadingScreenViewState

/**
 * The note details screen: the note's emoji and title, its folder, buttons to its transcript,
 * translation, flashcards, quiz and chat, the summary, its source link and the rating; the top
 * bar shares the note and offers report and delete.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun NoteDetailsScreen(
    noteId: String,
    navigateToQuiz: () -> Unit,
    navigateToFlashcards: () -> Unit,
    navigateToTranscript: () -> Unit,
    navigateToChat: () -> Unit,
    navigateToTranslate: () -> Unit,
    navigateToFolders: (Any?) -> Any?,
    navigateBack: () -> Unit,
    navigateToContact: () -> Unit,
) {
    // The key ties the model to this note id: the same note reuses its model across
    // recompositions, and the factory runs only when none is stored yet.
    val viewModel = viewModel(key = "details-$noteId") { NoteDetailsViewModel(noteId) }
    val shareViewModel = viewModel(key = "share-$noteId") { NoteShareViewModel(noteId) }
    val state by viewModel.state.collectAsState()
    // Kept as a State rather than a value, so ShareNoteSheet reads it itself.
    val shareState = shareViewModel.state.collectAsState()
    val context = LocalContext.current
    // These flags use remember, so they return to false whenever the screen leaves composition.
    var menuExpanded by remember { mutableStateOf(false) }
    var showDeleteDialog by remember { mutableStateOf(false) }
    var deleting by remember { mutableStateOf(false) }
    var showShareSheet by remember { mutableStateOf(false) }
    var showEditor by remember { mutableStateOf(false) }

    // Each navigation flag is handled once: the screen navigates, then the flags are cleared.
    LaunchedEffect(state.navigateToQuiz) {
        // The effect reruns whenever the flag changes. This check skips the run where it is false,
        // including the one after resetState clears it.
        if (state.navigateToQuiz) {
            navigateToQuiz()
            viewModel.resetState()
        }
    }
    LaunchedEffect(state.navigateToFlashcards) {
        if (state.navigateToFlashcards) {
            navigateToFlashcards()
            viewModel.resetState()
        }
    }
    // Unlike the two flags above, this one is not cleared here, so the effect fires again only if
    // the value changes.
    LaunchedEffect(state.navigateBack) {
        if (state.navigateBack) navigateBack()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = { IconButton(onClick = navigateBack, content = FeedbackScreenContent.noteBackIcon) },
                actions = {
                    IconButton(onClick = { showEditor = true }) { Icon(Icons.Default.Edit, "Edit note") }
                    IconButton(onClick = { showShareSheet = true }, content = FeedbackScreenContent.noteShareIcon)
                    Box {
                        // The test tag lets UI tests find the menu button.
                        IconButton(onClick = { menuExpanded = true }, modifier = Modifier.testTag("note_menu"), content = FeedbackScreenContent.moreHorizIcon)
                        DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
                            DropdownMenuItem(
                                text = FeedbackScreenContent.shareText,
                                leadingIcon = FeedbackScreenContent.shareIcon,
                                onClick = { menuExpanded = false; showShareSheet = true },
                            )
                            DropdownMenuItem(
                                text = FeedbackScreenContent.reportNoteText,
                                leadingIcon = FeedbackScreenContent.reportIssueFlagIcon,
                                onClick = { menuExpanded = false; navigateToContact() },
                            )
                            // Only opens the confirmation dialog; deletion waits for its confirm
                            // button.
                            DropdownMenuItem(
                                text = FeedbackScreenContent.deleteNoteText,
                                onClick = { menuExpanded = false; showDeleteDialog = true },
                            )
                        }
                    }
                },
            )
        },
    ) { padding ->
        val error = state.error
        val generating = state.loadingScreenViewState
        // Branch order sets priority. For example, a state with both a generation screen and an
        // error shows the generation screen.
        when {
            generating != null -> LoadingScreen(generating, Modifier.fillMaxSize().padding(padding))
            state.isLoading -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            error != null -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                // error holds a string resource id, not text.
                Text(stringResource(error))
            }
            else -> Column(
                modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    state.emoji?.let { Text(it, fontSize = 28.sp, fontWeight = FontWeight.Bold) }
                    Text(state.title ?: "Untitled note", fontSize = 28.sp, fontWeight = FontWeight.Bold)
                }
                // Passes the folder id, or null without a folder, to navigateToFolders.
                OutlinedButton(onClick = { NoteDetailsActionLambda(3, navigateToFolders, state).invoke() }) {
                    val folder = state.folder
                    Text(if (folder != null) "${folder.emoji} ${folder.name}" else stringResource(R.string.view_folders_button_text))
                }
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    if (state.showViewTranscript) {
                        Button(onClick = navigateToTranscript) { Text("Transcript") }
                    }
                    Button(onClick = navigateToTranslate) { Text("Translate") }
                    // Generating only calls the view model. Moving to the next screen happens
                    // later through the flag effects above.
                    Button(onClick = viewModel::generateFlashcards) { Text(stringResource(R.string.flashcards_screen_title)) }
                    Button(onClick = viewModel::generateQuiz) { Text(stringResource(R.string.quiz_screen_title)) }
                }
                Button(onClick = navigateToChat, modifier = Modifier.fillMaxWidth(), content = ButtonCaptions.chatButtonContent)
                state.markdownText?.let { MarkdownText(it) }
                // The link shows only when sourceUrl is non-null, and kind 4 opens it in the
                // browser.
                state.sourceUrl?.let { url ->
                    TextButton(onClick = { NoteDetailsActionLambda(4, context, state).invoke() }) { Text(url) }
                }
                if (state.showProvideFeedback) {
                    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                        // Sends the rating first, then requests a review. If no activity is found,
                        // kind 6 does nothing.
                        TextButton(
                            onClick = {
                                viewModel.submitRating(true)
                                NoteDetailsActionLambda(6, context.findActivity(), shareViewModel).invoke()
                            },
                            content = ButtonCaptions.thumbsUpButtonContent,
                        )
                        TextButton(onClick = { viewModel.submitRating(false) }, content = ButtonCaptions.thumbsDownButtonContent)
                    }
                }
            }
        }
    }

    if (showDeleteDialog) {
        // While deleting, outside taps and Cancel don't close the dialog, and this screen only
        // ever sets deleting to true.
        AlertDialog(
            onDismissRequest = { if (!deleting) showDeleteDialog = false },
            title = FeedbackScreenContent.deleteNoteConfirmationTitle,
            text = {
                // While the note is being deleted, a spinner replaces the message.
                if (deleting) CircularProgressIndicator() else FeedbackScreenContent.deleteNoteConfirmationMessage()
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        deleting = true
                        viewModel.deleteNote()
                    },
                    enabled = !deleting,
                    content = ButtonCaptions.deleteConfirmButtonContent,
                )
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog = false }, enabled = !deleting, content = ButtonCaptions.deleteCancelButtonContent)
            },
        )
    }

    if (showEditor) {
        // Closing only hides the editor. Its view model is keyed by note id and kept for the next
        // opening.
        NoteTextEditor(noteId, onClose = { showEditor = false })
    }

    if (showShareSheet) {
        // The sheet opens fully expanded, with no half-open stop.
        ModalBottomSheet(onDismissRequest = { showShareSheet = false }, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
            // The sheet's menus start closed each time it opens.
            val linkShared = remember { mutableStateOf(false) }
            val shareMenuExpanded = remember { mutableStateOf(false) }
            val exportMenuExpanded = remember { mutableStateOf(false) }
            ShareNoteSheet(
                noteId = noteId,
                viewState = shareState,
                onDismiss = { showShareSheet = false },
                context = context,
                viewModel = shareViewModel,
                linkShared = linkShared,
                shareMenuExpanded = shareMenuExpanded,
                exportMenuExpanded = exportMenuExpanded,
            )
        }
    }
}

/** Shows the messages one after another while something is being made, with the footer below. */
@Composable
private fun LoadingScreen(loading: LoadingScreenViewState, modifier: Modifier) {
    // The index restarts at 0 when a different loading value arrives.
    var index by remember(loading) { mutableStateOf(0) }
    LaunchedEffect(loading) {
        // Moves on every 3 seconds and stops at the last entry. With three messages, the second
        // shows at 3 s, the third at 6 s, and the loop ends. messages must hold at least one
        // entry, since entry index is read below.
        while (index < loading.messages.lastIndex) {
            delay(3_000)
            index++
        }
    }
    Column(modifier.padding(24.dp), Arrangement.spacedBy(16.dp, Alignment.CenterVertically), Alignment.CenterHorizontally) {
        CircularProgressIndicator()
        Text(loading.messages[index], fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
        Text(loading.footer)
    }
}

/** Edits the note's text; Save keeps it and closes the editor. */
@Composable
private fun NoteTextEditor(noteId: String, onClose: () -> Unit) {
    val editViewModel = viewModel(key = "edit-$noteId") { NoteEditViewModel(noteId) }
    val editState by editViewModel.state.collectAsState()
    // Runs each time the editor opens, because the effect starts whenever this dialog enters
    // composition.
    LaunchedEffect(Unit) { editViewModel.load() }
    AlertDialog(
        onDismissRequest = onClose,
        title = { Text("Edit note") },
        text = {
            OutlinedTextField(
                value = editState.text,
                onValueChange = editViewModel::setText,
                modifier = Modifier.fillMaxWidth().testTag("note_text"),
            )
        },
        confirmButton = {
            // The Save button shows only while the text is not being saved.
            if (editState.isSaving) CircularProgressIndicator() else TextButton(onClick = { editViewModel.save(onClose) }) { Text("Save") }
        },
        dismissButton = { TextButton(onClick = onClose, content = ButtonCaptions.deleteCancelButtonContent) },
    )
}

/**
 * Unwraps ContextWrapper layers until it finds an Activity, returning null when the chain ends
 * without one. tailrec turns the recursion into a loop.
 */
private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
