/*
 * Builds the Home screen: a top bar, a pull-to-refresh notes list and a create button, with the
 * sheets and dialogs those open. HomeRoute owns the scaffold and the state the button and cards
 * share. HomeContent collects HomeViewModel's uiState and one-off events and routes taps either to
 * the view model or to the navigation callbacks. The item composables only draw a card and report
 * clicks. Each dialog is shown by a small remembered state holding a note id or card: a non-null
 * value shows it, and clearing the value hides it.
 */
package app.fenberen.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.TextFields
import androidx.compose.material.icons.filled.UploadFile
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.core.AnalyticsTracker
import app.fenberen.R
import app.fenberen.notes.api.Folder
import kotlinx.coroutines.launch

/**
 * The notes list: all notes, or one folder's when folderId is set. The button opens the note type
 * sheet; each card opens its note, its failed-note dialog or its upload.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeRoute(
    navigateToNoteDetails: (String) -> Unit,
    navigateToSettings: () -> Unit,
    navigateToRecordAudio: () -> Unit,
    navigateToUploadFile: () -> Unit,
    navigateToContactUs: (String, String) -> Unit,
    navigateToUploading: (String) -> Unit,
    navigateToCreateUrlNote: () -> Unit,
    navigateToCreateTextNote: () -> Unit,
    navigateToAllNotes: () -> Unit,
    navigateToMoveNotes: (String) -> Unit,
    navigateToFolders: (String?) -> Unit,
    folderId: String?,
) {
    // Pinned keeps the bar in place. The Scaffold's nestedScroll modifier passes the list's scroll
    // events to this behavior.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
    // The type sheet's flag and the failed note whose dialog is open.
    val showTypeSheet = remember { mutableStateOf(false) }
    val failedNote = remember { mutableStateOf<FailedNoteCard?>(null) }
    // Created here so that HomeContent posts to the same host the Scaffold draws.
    val snackbarHostState = remember { SnackbarHostState() }
    // The sheet flag and failed card live here rather than in HomeContent because the floating
    // button sits outside the content lambda yet must open the type sheet.
    Scaffold(
        modifier = Modifier.fillMaxSize().nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = { HomeTopBar(scrollBehavior, navigateToSettings) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = { CreateNoteButton { showTypeSheet.value = true } },
    ) { innerPadding ->
        val viewModel: HomeViewModel = viewModel(key = folderId) { HomeViewModel(folderId) }
        // The view model is keyed by folderId, so each folder, and all notes under the null key,
        // gets its own HomeViewModel and state. A new instance also restarts HomeContent's event
        // collection.
        HomeContent(
            Modifier.padding(innerPadding),
            viewModel,
            navigateToNoteDetails,
            navigateToRecordAudio,
            navigateToUploadFile,
            navigateToContactUs,
            navigateToUploading,
            navigateToCreateUrlNote,
            navigateToCreateTextNote,
            navigateToAllNotes,
            navigateToMoveNotes,
            navigateToFolders,
            showTypeSheet,
            failedNote,
            snackbarHostState,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun HomeTopBar(scrollBehavior: TopAppBarScrollBehavior, navigateToSettings: () -> Unit) {
    TopAppBar(
        title = { Text(stringResource(R.string.app_name)) },
        actions = {
            IconButton(onClick = navigateToSettings) {
                Icon(Icons.Filled.Settings, stringResource(R.string.settings_button_content_description))
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surfaceDim),
        scrollBehavior = scrollBehavior,
    )
}

@Composable
private fun CreateNoteButton(onClick: () -> Unit) {
    ExtendedFloatingActionButton(
        text = { Text(stringResource(R.string.create_note_button_text)) },
        icon = { Icon(Icons.Filled.Add, null) },
        onClick = onClick,
        modifier = Modifier.padding(end = 24.dp, bottom = 24.dp),
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun HomeContent(
    modifier: Modifier,
    viewModel: HomeViewModel,
    navigateToNoteDetails: (String) -> Unit,
    navigateToRecordAudio: () -> Unit,
    navigateToUploadFile: () -> Unit,
    navigateToContactUs: (String, String) -> Unit,
    navigateToUploading: (String) -> Unit,
    navigateToCreateUrlNote: () -> Unit,
    navigateToCreateTextNote: () -> Unit,
    navigateToAllNotes: () -> Unit,
    navigateToMoveNotes: (String) -> Unit,
    navigateToFolders: (String?) -> Unit,
    showTypeSheet: MutableState<Boolean>,
    failedNote: MutableState<FailedNoteCard?>,
    snackbarHostState: SnackbarHostState,
) {
    val uiState by viewModel.uiState.collectAsState()
    // The note the delete dialog asks about, and the note the folder picker moves.
    val deleteRequest = remember { mutableStateOf<String?>(null) }
    val moveRequest = remember { mutableStateOf<String?>(null) }
    // This scope belongs to HomeContent's composition, so a removal started from it is cancelled
    // if Home leaves composition.
    val scope = rememberCoroutineScope()

    // Keyed on the view model so that a new instance after a folder change gets its own collector.
    // Each event maps to exactly one navigation callback.
    LaunchedEffect(viewModel) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                NoteEvent.NavigateToRecord -> navigateToRecordAudio()
                NoteEvent.NavigateToUploadFile -> navigateToUploadFile()
                NoteEvent.NavigateToCreateTextNote -> navigateToCreateTextNote()
                NoteEvent.NavigateToCreateUrlNote -> navigateToCreateUrlNote()
            }
        }
    }
    // Keyed on the message. showSnackbar suspends until the snackbar is dismissed or times out,
    // and only then is the message cleared. Because the key goes to null and back, an equal
    // message can show again later. A different message cancels this effect and the snackbar it
    // was showing.
    LaunchedEffect(uiState.snackbarMessage) {
        val message = uiState.snackbarMessage
        if (message != null) {
            snackbarHostState.showSnackbar(message)
            viewModel.clearSnackbarMessage()
        }
    }

    // Pulling down calls refreshNotes. The indicator follows uiState.isRefreshing, so it stays
    // until the view model clears that flag.
    PullToRefreshBox(
        isRefreshing = uiState.isRefreshing,
        onRefresh = viewModel::refreshNotes,
        modifier = modifier.fillMaxSize(),
    ) {
        Column(Modifier.fillMaxSize()) {
            val folder = uiState.currentFolder
            // Inside a folder, the header shows the folder with buttons back to all notes and to
            // pick notes for this folder.
            if (folder != null) {
                FolderHeader(folder, navigateToAllNotes) { navigateToMoveNotes(folder.folderId) }
            } else {
                // All notes: the folders button opens the folder list.
                OutlinedButton({ navigateToFolders(null) }, Modifier.padding(horizontal = 16.dp), content = viewFoldersButtonContent)
            }
            when {
                // The order of these cases matters. The spinner shows only while nothing is listed
                // yet, so a reload that already has notes keeps them on screen. An empty list
                // after loading shows the no-notes message.
                uiState.isLoading && uiState.notes.isEmpty() -> Box(Modifier.fillMaxSize(), Alignment.Center) {
                    CircularProgressIndicator()
                }
                uiState.notes.isEmpty() -> Box(Modifier.fillMaxSize(), Alignment.Center) {
                    Text(stringResource(R.string.no_notes_screen_message), fontSize = 16.sp)
                }
                else -> NoteList(
                    notes = uiState.notes,
                    isLoadingMore = uiState.isLoadingMore,
                    onLoadMore = viewModel::loadNextPage,
                    onNoteClick = { card ->
                        when (card) {
                            is CompletedNoteCard -> {
                                // Only completed notes are tracked as viewed, keyed by note id,
                                // before navigating.
                                AnalyticsTracker.trackEvent("noteViewed", mapOf("noteId" to card.id))
                                navigateToNoteDetails(card.id)
                            }
                            is FailedNoteCard -> failedNote.value = card
                            is PendingUploadNoteCard -> navigateToUploading(card.id)
                            is ProcessingNoteCard -> {}
                        }
                    },
                    onDeleteClick = { deleteRequest.value = it },
                    onMoveClick = { moveRequest.value = it },
                    onRemoveUpload = { id -> scope.launch { viewModel.removeNote(id) } },
                )
            }
        }
    }

    // onDismiss clears the flag, which removes the sheet from composition.
    if (showTypeSheet.value) {
        NoteTypeSheet(onDismiss = { showTypeSheet.value = false }, onTypeSelected = viewModel::createNote)
    }
    // Each callback clears failedNote first and then still uses this local copy of the card. A
    // null errorMessage is sent to support as an empty string.
    val failed = failedNote.value
    if (failed != null) {
        FailedNoteDialog(
            failed,
            onDismiss = { failedNote.value = null },
            onRetry = {
                failedNote.value = null
                viewModel.retryNote(failed.id)
            },
            onContact = {
                failedNote.value = null
                navigateToContactUs(failed.id, failed.errorMessage ?: "")
            },
        )
    }
    // The dialog's onConfirm suspends. removeNote runs in the dialog's scope and the request is
    // cleared only after it returns, so the spinner stays up for the whole deletion and then the
    // dialog closes.
    val toDelete = deleteRequest.value
    if (toDelete != null) {
        DeleteNoteDialog(
            onConfirm = {
                viewModel.removeNote(toDelete)
                deleteRequest.value = null
            },
            onDismiss = { deleteRequest.value = null },
        )
    }
    // The folder flow is collected only while a move is pending. It starts as an empty list until
    // its first value and is remembered per view model, so recompositions reuse one flow. Choosing
    // a folder closes the picker before moveNote runs.
    val toMove = moveRequest.value
    if (toMove != null) {
        val folders by remember(viewModel) { viewModel.folderRepository.observeFolders() }.collectAsState(emptyList())
        FolderPickerDialog(
            folders,
            onSelect = { folder ->
                moveRequest.value = null
                viewModel.moveNote(toMove, folder.id)
            },
            onDismiss = { moveRequest.value = null },
        )
    }
}

/** The folder's name and emoji, with the "All notes" and "Move" buttons under it. */
@Composable
private fun FolderHeader(folder: CurrentFolderViewState, onAllNotesClick: () -> Unit, onMoveClick: () -> Unit) {
    Column(Modifier.padding(horizontal = 16.dp)) {
        // listOfNotNull drops nulls before joining. Example: emoji null and name "Work" give
        // "Work", and both null give an empty title.
        Text(
            listOfNotNull(folder.emoji, folder.name).joinToString(" "),
            style = MaterialTheme.typography.headlineSmall,
            modifier = Modifier.padding(vertical = 8.dp),
        )
        Row(Modifier.fillMaxWidth().padding(bottom = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            ActionButton(stringResource(R.string.all_notes_folder_name), onAllNotesClick)
            ActionButton(stringResource(R.string.move_buttons_button_text), onMoveClick)
        }
    }
}

/**
 * An extension on RowScope so that weight(1f) is available. Two of these in one row split its
 * width evenly, each 56 dp high.
 */
@Composable
private fun RowScope.ActionButton(text: String, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier.weight(1f).height(56.dp),
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
            contentColor = MaterialTheme.colorScheme.onSurface,
        ),
    ) {
        Text(text)
    }
}

/** The cards, newest first; reaching the end of the list asks for the next page. */
@Composable
private fun NoteList(
    notes: List<NoteCard>,
    isLoadingMore: Boolean,
    onLoadMore: () -> Unit,
    onNoteClick: (NoteCard) -> Unit,
    onDeleteClick: (String) -> Unit,
    onMoveClick: (String) -> Unit,
    onRemoveUpload: (String) -> Unit,
) {
    val listState = rememberLazyListState()
    // derivedStateOf recomputes on each layout but changes only when the answer flips, so it
    // restarts the effect below only then. Example: 20 rows with index 19 visible gives true. An
    // empty list gives false through the totalItemsCount check. totalItemsCount also counts the
    // loading row while it shows.
    val endReached by remember {
        derivedStateOf {
            val info = listState.layoutInfo
            info.totalItemsCount > 0 && info.visibleItemsInfo.lastOrNull()?.index == info.totalItemsCount - 1
        }
    }
    // Also keyed on notes.size, so if a page arrives while the end is still visible another page
    // is requested. Example: 5 notes all fit on screen, so the next page loads. When 5 more arrive
    // and still fit, the size becomes 10 and the effect loads again, even though endReached stayed
    // true.
    LaunchedEffect(endReached, notes.size) {
        if (endReached) onLoadMore()
    }
    LazyColumn(
        Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Only completed, failed and pending-upload cards get a click, so a processing card never
        // reaches onNoteClick.
        items(notes) { card ->
            when (card) {
                is CompletedNoteCard -> CompletedNoteItem(card, { onNoteClick(card) }, onDeleteClick, onMoveClick)
                is ProcessingNoteCard -> ProcessingNoteItem(card)
                is FailedNoteCard -> FailedNoteItem(card) { onNoteClick(card) }
                is PendingUploadNoteCard -> PendingUploadItem({ onNoteClick(card) }) { onRemoveUpload(card.id) }
            }
        }
        // Appended after the notes so it appears at the list's end while a page loads.
        if (isLoadingMore) {
            item(content = loadingItemContent)
        }
    }
}

/**
 * Gives every card the same width, shape and colour. A null onClick uses the non-clickable Card
 * overload, so that card takes no clicks and shows no press feedback.
 */
@Composable
private fun NoteCardFrame(onClick: (() -> Unit)?, content: @Composable () -> Unit) {
    val colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLowest)
    val shape = RoundedCornerShape(16.dp)
    if (onClick != null) {
        Card(onClick = onClick, modifier = Modifier.fillMaxWidth(), shape = shape, colors = colors) { content() }
    } else {
        Card(modifier = Modifier.fillMaxWidth(), shape = shape, colors = colors) { content() }
    }
}

@Composable
private fun CompletedNoteItem(
    card: CompletedNoteCard,
    onClick: () -> Unit,
    onDeleteClick: (String) -> Unit,
    onMoveClick: (String) -> Unit,
) {
    // Each completed card remembers its own menu state. Both items close the menu before calling
    // back with the card id.
    val menuOpen = remember { mutableStateOf(false) }
    NoteCardFrame(onClick) {
        Row(Modifier.padding(start = 16.dp, top = 12.dp, bottom = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(card.emoji, fontSize = 28.sp)
            Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
                Text(card.title, style = MaterialTheme.typography.titleMedium)
                card.subtitle?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            }
            // The Box anchors the dropdown to the menu button.
            Box {
                IconButton(onClick = { menuOpen.value = true }) {
                    Icon(Icons.Filled.MoreVert, stringResource(R.string.note_actions_content_description))
                }
                DropdownMenu(expanded = menuOpen.value, onDismissRequest = { menuOpen.value = false }) {
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.move_buttons_button_text)) },
                        onClick = {
                            menuOpen.value = false
                            onMoveClick(card.id)
                        },
                    )
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.delete_button_text)) },
                        onClick = {
                            menuOpen.value = false
                            onDeleteClick(card.id)
                        },
                    )
                }
            }
        }
    }
}

@Composable
private fun ProcessingNoteItem(card: ProcessingNoteCard) {
    // No click handler: a processing note shows only a spinner, a fixed title and the card's
    // subtitle.
    NoteCardFrame(null) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.dp)
            Column(Modifier.weight(1f).padding(start = 12.dp)) {
                Text(stringResource(R.string.note_creation_in_progress_text), style = MaterialTheme.typography.titleMedium)
                Text(card.subtitle, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

@Composable
private fun FailedNoteItem(card: FailedNoteCard, onClick: () -> Unit) {
    NoteCardFrame(onClick) {
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.failed_note_title), style = MaterialTheme.typography.titleMedium)
            // The error line appears only when the card carries a message.
            card.errorMessage?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        }
    }
}

/** An upload waiting on this device: the card and its Retry button open it, Delete removes it. */
@Composable
private fun PendingUploadItem(onOpen: () -> Unit, onRemove: () -> Unit) {
    NoteCardFrame(onOpen) {
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.pending_upload_card_title), style = MaterialTheme.typography.titleMedium)
            Row(Modifier.fillMaxWidth().padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Button(onClick = onOpen, shape = RoundedCornerShape(8.dp), content = retryButtonContent)
                OutlinedButton(onClick = onRemove, shape = RoundedCornerShape(8.dp), content = deleteButtonContent)
            }
        }
    }
}

/** Audio, file upload, text or YouTube link; choosing one closes the sheet first. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun NoteTypeSheet(onDismiss: () -> Unit, onTypeSelected: (NoteType) -> Unit) {
    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    // hide runs the sheet's hide animation in this scope and calls onDismiss when that job
    // completes, so the flag clears only once the sheet is hidden. Dismissing by swipe or an
    // outside tap calls onDismiss directly.
    val hide: () -> Unit = {
        scope.launch { HideSheet(sheetState)() }.invokeOnCompletion { onDismiss() }
    }
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        val items = listOf(
            Icons.Filled.Mic to R.string.note_type_audio,
            Icons.Filled.UploadFile to R.string.note_type_file_upload,
            Icons.Filled.TextFields to R.string.note_type_text,
            Icons.Filled.Link to R.string.note_type_youtube,
        )
        Column(Modifier.padding(bottom = 24.dp)) {
            // The index follows this list's order: 0 audio, 1 file upload, 2 text, 3 YouTube link.
            // NoteTypeItemAction receives it along with onTypeSelected and hide, so reordering the
            // list changes the index each row passes.
            items.forEachIndexed { index, (icon, label) ->
                NoteTypeItem(icon, stringResource(label), NoteTypeItemAction(index, onTypeSelected, hide))
            }
        }
    }
}

/**
 * clickable covers the full row width, not just the label.
 */
@Composable
private fun NoteTypeItem(icon: ImageVector, label: String, onClick: () -> Unit) {
    ListItem(
        headlineContent = { Text(label) },
        leadingContent = { Icon(icon, null) },
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
    )
}

/** A failed note: retry it, or write to support about it. */
@Composable
private fun FailedNoteDialog(note: FailedNoteCard, onDismiss: () -> Unit, onRetry: () -> Unit, onContact: () -> Unit) {
    // text is null when the card has no message, so the dialog then shows only the title and
    // buttons.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.failed_note_title)) },
        text = note.errorMessage?.let { message -> { Text(message) } },
        confirmButton = { Button(onClick = onRetry, content = retryFailedNoteButtonContent) },
        dismissButton = { TextButton(onClick = onContact, content = contactSupportButtonContent) },
    )
}

/** Asks before deleting; while the deletion runs the dialog shows a spinner. */
@Composable
private fun DeleteNoteDialog(onConfirm: suspend () -> Unit, onDismiss: () -> Unit) {
    // isDeleting disables both buttons and swaps the text for a spinner. It is remembered inside
    // the dialog, so each new request starts from false: the dialog leaves composition when the
    // request clears.
    val isDeleting = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    AlertDialog(
        onDismissRequest = onDismiss,
        text = {
            if (isDeleting.value) {
                Box(Modifier.fillMaxWidth(), Alignment.Center) { CircularProgressIndicator() }
            } else {
                Text(stringResource(R.string.delete_note_dialog_message))
            }
        },
        confirmButton = {
            TextButton(
                onClick = {
                    isDeleting.value = true
                    scope.launch { onConfirm() }
                },
                enabled = !isDeleting.value,
                content = deleteButtonContent,
            )
        },
        dismissButton = { TextButton(onClick = onDismiss, enabled = !isDeleting.value, content = cancelButtonContent) },
    )
}

/** The folders to move a note to; "All notes" takes it out of its folder. */
@Composable
private fun FolderPickerDialog(folders: List<Folder>, onSelect: (Folder) -> Unit, onDismiss: () -> Unit) {
    // confirmButton is empty, so tapping a folder row is the only way to choose.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.folder_picker_title)) },
        text = {
            LazyColumn {
                items(folders) { folder ->
                    ListItem(
                        headlineContent = { Text(folderDisplayName(folder)) },
                        modifier = Modifier.fillMaxWidth().clickable { onSelect(folder) },
                    )
                }
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss, content = cancelButtonContent) },
    )
}

/**
 * Example: a folder with an emoji and the name "Work" shows as its emoji, a space and "Work". A
 * null id instead shows a fixed prefix before the all-notes string.
 */
@Composable
fun folderDisplayName(folder: Folder): String {
    // A folder without an id stands for "all notes".
    val name =
        if (folder.id == null) {
            "\ud83d\udccc " + stringResource(R.string.all_notes_folder_name)
        } else {
            "${folder.emoji} ${folder.name}"
        }
    return name
}
