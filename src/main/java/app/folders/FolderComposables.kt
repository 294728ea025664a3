/*
 * Builds the folder screens from a FoldersViewState produced by FolderViewModel. MoveFolderDialog
 * creates the view model, collects its flow and passes each state to FolderListContent.
 * FolderListContent shows a spinner, an error with retry, or the refreshable list, plus an overlay
 * while a folder is created. Rows never act directly: their callbacks store the picked folder in
 * local state, and the delete or rename dialog composed from that state calls the view model.
 * Create and rename share FolderEditDialog, which keeps edits locally and opens EmojiPickerSheet
 * as a second dialog, and FolderListItem is the common row layout under both the all-notes entry
 * and ordinary folders.
 */
package app.folders

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.emoji2.emojipicker.EmojiPickerView
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.viewModelFactory
import app.fenberen.R
import app.fenberen.notes.api.Folder
import app.state.ViewState

/** The Folders screen: the folder list, its dialogs and the emoji picker. */
@OptIn(ExperimentalMaterial3Api::class)
object FolderComposables {

    /**
     * Draws one state of the folder list and hosts the delete and rename dialogs for it. Tapping a
     * row calls onNavigateToFolder, while the menu actions only set folderToRename or
     * folderToDelete. The dialogs are composed outside the Box, so they appear whichever of the
     * loading, error or list branches is showing.
     */
    @Composable
    @JvmStatic
    fun FolderListContent(
        viewModel: FolderViewModel,
        uiState: FoldersViewState,
        modifier: Modifier,
        onNavigateToFolder: (Folder) -> Unit
    ) {
        // Each holds at most one pending folder, and null means its dialog is closed; being
        // remembered, they survive recomposition but not leaving the composition.
        val folderToDelete = remember { mutableStateOf<Folder?>(null) }
        val folderToRename = remember { mutableStateOf<Folder?>(null) }
        Box(modifier = modifier.fillMaxSize()) {
            val errorMessage = uiState.error
            // Loading hides both the error and the list. The error message shows only once loading
            // has ended.
            if (uiState.isLoading) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            } else if (errorMessage != null) {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = errorMessage,
                        color = MaterialTheme.colorScheme.error,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.height(16.dp))
                    // Only the view model's state decides what replaces this branch after retry().
                    Button(onClick = { viewModel.retry() }, content = FolderDialogLambda.retryButton)
                }
            } else {
                // Remembered inside this branch, so the pull state is created anew whenever the
                // list returns after loading or an error.
                val pullToRefreshState = rememberPullToRefreshState()
                // Unlike isLoading, which swaps the list for a spinner, isRefreshing keeps the
                // list visible under the pull indicator; pulling calls refresh(true).
                PullToRefreshBox(
                    isRefreshing = uiState.isRefreshing,
                    onRefresh = { viewModel.refresh(true) },
                    modifier = Modifier.fillMaxSize(),
                    state = pullToRefreshState
                ) {
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // Rows only record the folder picked for rename or delete; the dialogs
                        // below act on that state.
                        items(uiState.folders) { folder ->
                            // The leading entry without an id stands for all notes.
                            if (folder.id == null) {
                                // The all-notes entry is never marked selected and has no menu, so
                                // it cannot be renamed or deleted; return@items skips the
                                // FolderItem below for it.
                                AllNotesFolderItem(folder.noteCount, false) { onNavigateToFolder(folder) }
                                return@items
                            }
                            // Rows in this list are never shown as selected; the last two lambdas
                            // record the folder for the rename or delete dialog.
                            FolderItem(
                                folder,
                                false,
                                { onNavigateToFolder(folder) },
                                { folderToRename.value = folder },
                                { folderToDelete.value = folder }
                            )
                        }
                    }
                }
            }
            // Drawn after the main content inside the Box, so the dimmed layer and progress card
            // sit on top of it.
            if (uiState.isCreatingFolder) {
                // This overlay depends only on isCreatingFolder, so it can cover the spinner, the
                // error or the list alike.
                Box(
                    modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.3f)),
                    contentAlignment = Alignment.Center
                ) {
                    Card(
                        modifier = Modifier.padding(16.dp),
                        shape = RoundedCornerShape(16.dp),
                        content = FolderDialogLambda.creatingFolderCard
                    )
                }
            }
        }
        // Copying the state into a local gives a stable non-null folder for the dialog and its
        // confirm action, even after folderToDelete is set back to null.
        val pendingDelete = folderToDelete.value
        if (pendingDelete != null) {
            // Clearing folderToDelete on any path, whether confirm, cancel or dismiss, removes the
            // dialog on the next composition.
            AlertDialog(
                onDismissRequest = { folderToDelete.value = null },
                confirmButton = {
                    TextButton(onClick = {
                        viewModel.deleteFolder(pendingDelete)
                        folderToDelete.value = null
                    }) {
                        Text(stringResource(android.R.string.ok))
                    }
                },
                dismissButton = {
                    TextButton(onClick = { folderToDelete.value = null }) {
                        Text(stringResource(android.R.string.cancel))
                    }
                },
                title = FolderDialogLambda.deleteFolderTitle,
                text = FolderDialogLambda.deleteFolderText
            )
        }
        // Same pattern as delete: the captured pendingRename is the folder the view model renames,
        // with the name and emoji typed in the dialog.
        val pendingRename = folderToRename.value
        if (pendingRename != null) {
            FolderRenameDialog(
                pendingRename.name,
                pendingRename.emoji,
                { folderToRename.value = null },
                { name, emoji ->
                    viewModel.renameFolder(pendingRename, name, emoji)
                    // The dialog closes right after the rename request; the request's outcome is
                    // not awaited here.
                    folderToRename.value = null
                }
            )
        }
    }

    /**
     * Builds the pinned all-notes row on the error-container colours, with a fixed title, the
     * count formatted into folders_notes_count, and no emoji or menu.
     */
    @Composable
    @JvmStatic
    fun AllNotesFolderItem(count: Int, selected: Boolean, onClick: () -> Unit) {
        val colors = MaterialTheme.colorScheme
        val title = stringResource(R.string.all_notes_folder_name)
        val subtitle = stringResource(R.string.folders_notes_count, count)
        FolderListItem(
            icon = Icons.Filled.PushPin,
            iconTint = colors.onErrorContainer,
            iconBackground = colors.errorContainer,
            emoji = null,
            name = title,
            countText = subtitle,
            selected = selected,
            onClick = onClick,
            showMenu = false
        )
    }

    /**
     * Shared editor for creating and renaming: edits stay in local state until confirm hands the
     * current text and emoji to onSubmit, while cancel or dismiss calls onDismiss without them.
     * The dialog never closes itself; callers remove it by no longer composing it.
     */
    @Composable
    @JvmStatic
    fun FolderEditDialog(
        title: String,
        name: String,
        emoji: String,
        action: String,
        onDismiss: () -> Unit,
        onSubmit: (String, String) -> Unit
    ) {
        // remember has no keys, so later changes to name or emoji do not reset the fields while
        // the dialog stays composed.
        val nameState = remember {
            // The cursor starts after the last character of the initial name.
            mutableStateOf(TextFieldValue(name, TextRange(name.length, name.length)))
        }
        // Changed only by the emoji picker below.
        val emojiState = remember { mutableStateOf(emoji) }
        val showEmojiPicker = remember { mutableStateOf(false) }
        // Example: renaming "Work" to "Work " gives isBlank false and changed true, so save is
        // enabled and the text is submitted with its trailing space; a name of only spaces is
        // blank and stays disabled.
        val isBlank = nameState.value.text.isBlank()
        val changed = !(nameState.value.text == name && emojiState.value == emoji)
        // A blank name can never be saved. With an empty starting name (a new folder), any
        // non-blank name can be saved. Otherwise the name or emoji must differ from the starting
        // values, so reopening a folder and pressing save without edits stays disabled.
        val canSave = !isBlank && (name.isEmpty() || changed)
        // Remembered so the same requester is attached to the text field and used by the focus
        // effect.
        val focusRequester = remember { FocusRequester() }
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(
                    onClick = { onSubmit(nameState.value.text, emojiState.value) },
                    enabled = canSave
                ) {
                    Text(action)
                }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(title) },
            text = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Shows the chosen emoji and toggles the picker; a second tap hides it again.
                    TextButton(onClick = { showEmojiPicker.value = !showEmojiPicker.value }) {
                        Text(emojiState.value)
                    }
                    OutlinedTextField(
                        value = nameState.value,
                        onValueChange = { nameState.value = it },
                        singleLine = true,
                        modifier = Modifier.focusRequester(focusRequester)
                    )
                }
                // Keyed on Unit, so focus is requested once, when the dialog first appears.
                // Requested from the dialog's own content, where the text field is attached.
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                }
            }
        )
        // The picker is a separate dialog composed after this one. Picking sets emojiState and
        // hides the picker; dismissing leaves the emoji as it was.
        if (showEmojiPicker.value) {
            EmojiPickerSheet(
                { emojiState.value = it; showEmojiPicker.value = false },
                { showEmojiPicker.value = false }
            )
        }
    }

    /**
     * Maps a Folder onto FolderListItem with the primary-container colours and the rename and
     * delete menu. Example: emoji " " gives the folder icon and a null emoji; any non-blank emoji
     * gives a null icon and the emoji text.
     */
    @Composable
    @JvmStatic
    fun FolderItem(
        folder: Folder,
        selected: Boolean,
        onClick: () -> Unit,
        onRename: () -> Unit,
        onDelete: () -> Unit
    ) {
        val emoji = folder.emoji
        // A blank emoji, including one made only of spaces, falls back to the folder icon;
        // otherwise the emoji is shown.
        val icon = if (emoji.isBlank()) Icons.Filled.Folder else null
        val colors = MaterialTheme.colorScheme
        val countText = stringResource(R.string.folders_notes_count, folder.noteCount)
        FolderListItem(
            icon = icon,
            iconTint = colors.onPrimaryContainer,
            iconBackground = colors.primaryContainer,
            emoji = if (!emoji.isBlank()) emoji else null,
            name = folder.name,
            countText = countText,
            selected = selected,
            onClick = onClick,
            showMenu = true,
            onRename = onRename,
            onDelete = onDelete
        )
    }

    /**
     * Common row layout: a 40dp badge with an emoji or icon, the name over the count text, and an
     * optional overflow menu. The whole card is clickable for onClick, and each row keeps its own
     * menu-open flag.
     */
    @Composable
    @JvmStatic
    fun FolderListItem(
        icon: ImageVector?,
        iconTint: Color,
        iconBackground: Color,
        emoji: String? = null,
        name: String,
        countText: String,
        selected: Boolean,
        onClick: () -> Unit,
        showMenu: Boolean,
        onRename: (() -> Unit)? = null,
        onDelete: (() -> Unit)? = null
    ) {
        // Only this row's button sets it to true; FolderMenu's onDismiss, also called by both menu
        // items, sets it back.
        val menuExpanded = remember { mutableStateOf(false) }
        // The border is drawn only for the selected item.
        val selectionModifier = if (selected) {
            Modifier.border(2.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(12.dp))
        } else {
            Modifier
        }
        Card(
            modifier = Modifier.fillMaxWidth().clickable { onClick() }.then(selectionModifier),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
            )
        ) {
            Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier.size(40.dp).background(iconBackground, RoundedCornerShape(8.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    // An emoji wins over an icon; if both are null, the box stays empty.
                    if (emoji != null) {
                        Text(emoji)
                    } else if (icon != null) {
                        Icon(icon, contentDescription = null, tint = iconTint)
                    }
                }
                // weight(1f) gives the text all leftover width, pushing the menu button to the
                // row's end.
                Column(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
                    Text(name)
                    Text(countText)
                }
                if (showMenu) {
                    // Wrapping the button and the menu in one Box makes the dropdown open anchored
                    // to the button.
                    Box {
                        IconButton(onClick = { menuExpanded.value = true }) {
                            Icon(Icons.Filled.MoreVert, contentDescription = stringResource(R.string.folder_actions_content_description))
                        }
                        // The rename and delete callbacks may be null, in which case the menu
                        // items only close the menu.
                        FolderMenu(
                            menuExpanded.value,
                            { menuExpanded.value = false },
                            { onRename?.invoke() },
                            { onDelete?.invoke() }
                        )
                    }
                }
            }
        }
    }

    /**
     * Rename reuses the rename dialog's title as its label, and delete reuses the delete dialog's
     * title content.
     */
    @Composable
    @JvmStatic
    fun FolderMenu(
        expanded: Boolean,
        onDismiss: () -> Unit,
        onRename: () -> Unit,
        onDelete: () -> Unit
    ) {
        DropdownMenu(expanded = expanded, onDismissRequest = onDismiss, modifier = Modifier) {
            // Each item closes the menu before running its action.
            DropdownMenuItem(
                text = { Text(stringResource(R.string.folder_rename_dialog_title)) },
                onClick = {
                    onDismiss()
                    onRename()
                }
            )
            DropdownMenuItem(
                text = FolderDialogLambda.deleteFolderTitle,
                onClick = {
                    onDismiss()
                    onDelete()
                }
            )
        }
    }

    /**
     * Opens FolderEditDialog prefilled with the folder's name and emoji; with a non-empty name,
     * save stays disabled until the name or emoji changes.
     */
    @Composable
    @JvmStatic
    fun FolderRenameDialog(
        name: String,
        emoji: String,
        onDismiss: () -> Unit,
        onRename: (String, String) -> Unit
    ) {
        FolderEditDialog(
            title = stringResource(R.string.folder_rename_dialog_title),
            name = name,
            emoji = emoji,
            action = stringResource(R.string.folder_rename_dialog_save),
            onDismiss = onDismiss,
            onSubmit = onRename,
        )
    }

    /**
     * Full-screen folder picker with its own FolderViewModel. With a null noteId a tap just
     * reports the folder through onNavigateToFolder. With a noteId the tap asks the view model to
     * move the note, BlockingProgress shows while movingNoteViewState is set, and onNavigateBack
     * runs once navigateBack turns true. The floating button opens CreateFolderDialog.
     */
    @Composable
    @JvmStatic
    fun MoveFolderDialog(
        noteId: String?,
        onDismiss: () -> Unit,
        onNavigateToFolder: (Folder) -> Unit,
        onNavigateBack: () -> Unit,
        folderId: String?
    ) {
        // The initializer is remembered per noteId, so the factory builds a view model bound to
        // that note.
        val initializer: CreationExtras.() -> FolderViewModel = remember(noteId) { { FolderViewModel(folderId, noteId) } }
        // viewModel() returns the FolderViewModel already held by the current ViewModelStoreOwner
        // if there is one; the factory and its initializer only run when none exists yet.
        val viewModel: FolderViewModel = viewModel(
            factory = viewModelFactory { addInitializer(FolderViewModel::class, initializer) }
        )
        // Each new FoldersViewState from the flow recomposes this function.
        val uiState = viewModel.flow.collectAsState()
        val showCreateDialog = remember { mutableStateOf(false) }
        val folderMoved = uiState.value.navigateBack
        // Runs whenever folderMoved changes, but navigates back only when it is true; false or
        // null does nothing.
        LaunchedEffect(folderMoved) {
            if (uiState.value.navigateBack) {
                onNavigateBack()
            }
        }
        // While the note is being moved, nothing below this point is composed.
        if (uiState.value.movingNoteViewState != null) {
            // uiState.value is read again, and a State property cannot be smart cast, so
            // checkNotNull supplies the non-null type.
            val progress = checkNotNull(uiState.value.movingNoteViewState)
            BlockingProgress(progress)
            return
        }
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = onDismiss) {
                            // Closing calls onDismiss without moving anything.
                            Icon(Icons.Filled.Close, contentDescription = null)
                        }
                    }
                )
            },
            floatingActionButton = {
                FloatingActionButton(onClick = { showCreateDialog.value = true }) {
                    // The button's description reuses the new-folder dialog title.
                    Icon(Icons.Filled.Add, contentDescription = stringResource(R.string.new_folder_dialog_title))
                }
            }
        ) { padding ->
            FolderListContent(viewModel, uiState.value, Modifier.padding(padding)) { folder ->
                // With a note to move, a tap moves it into the folder instead of opening it.
                if (noteId == null) onNavigateToFolder(folder) else viewModel.moveNote(folder.id)
            }
        }
        // The dialog closes as soon as createFolder is requested; the creation itself is shown by
        // the isCreatingFolder overlay in FolderListContent.
        if (showCreateDialog.value) {
            CreateFolderDialog(
                onDismiss = { showCreateDialog.value = false },
                onCreateFolder = { name, emoji ->
                    viewModel.createFolder(name, emoji)
                    showCreateDialog.value = false
                }
            )
        }
    }

    /**
     * New folders start with an empty name, so any non-blank name can be saved, together with a
     * fixed default emoji that the picker can replace.
     */
    @Composable
    @JvmStatic
    fun CreateFolderDialog(
        onDismiss: () -> Unit,
        onCreateFolder: (String, String) -> Unit
    ) {
        FolderEditDialog(
            title = stringResource(R.string.new_folder_dialog_title),
            name = "",
            emoji = "\ud83d\udcc1",
            action = stringResource(R.string.new_folder_dialog_done),
            onDismiss = onDismiss,
            onSubmit = onCreateFolder,
        )
    }

    /** Full-screen progress while the screen's one blocking action runs, with its message. */
    @Composable
    @JvmStatic
    fun BlockingProgress(state: ViewState<Unit>) {
        // The spinner is always shown; only a Loading state adds its message below it, and any
        // other ViewState shows the spinner alone.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator()
                if (state is ViewState.Loading) {
                    Spacer(Modifier.height(16.dp))
                    Text(state.message.text)
                }
            }
        }
    }

    /**
     * Hosts the view-based EmojiPickerView inside a Compose dialog through AndroidView. The
     * factory builds the view and sets its listener when the view is created, and each picked
     * emoji's text goes to onEmojiSelected. Cancel and outside taps both call onDismiss.
     */
    @Composable
    @JvmStatic
    fun EmojiPickerSheet(onEmojiSelected: (String) -> Unit, onDismiss: () -> Unit) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = onDismiss) {
                    Text("Cancel")
                }
            },
            title = { Text("Choose Emoji") },
            text = {
                AndroidView(factory = { viewContext ->
                    EmojiPickerView(viewContext).apply {
                        // Picking an emoji does not close the dialog. Dismissal is left to onDismiss.
                        setOnEmojiPickedListener { onEmojiSelected(it.emoji) }
                    }
                })
            }
        )
    }
}
