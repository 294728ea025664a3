/*
 * Builds the move-notes screen state. On construction it takes its repositories from the user
 * dependencies and starts loading. onDataLoaded then stores the notes and folders and preselects
 * the folder's notes. Each selection change rebuilds the card list from the stored lists and the
 * mutable selectedNotes set, then publishes it through state. onDataLoaded must run before
 * setNoteSelection, because refreshUiState reads lateinit fields that throw until they are set.
 */
package app.fenberen.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fenberen.R
import app.fenberen.folders.FolderNotesRepository
import app.fenberen.folders.NoteRepository
import app.fenberen.notes.api.Folder
import app.fenberen.notes.api.Note
import app.fenberen.quiz.requireUserDependencies
import app.fenberen.resources.AppResources
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Lists all notes and tracks which of them the user keeps in one folder; the folder's notes
 * start selected.
 */
class MoveNotesViewModel(val folderId: String) : ViewModel() {
    /**
     * isLoading stays true and moving stays disabled until the first refreshUiState call.
     */
    val state = MutableStateFlow(
        MoveNotesViewState(
            notes = emptyList(),
            isLoading = true,
            error = null,
            isMoving = false,
            moveSuccess = false,
            moveEnabled = false
        )
    )
    /**
     * A read-only view of state for observers to collect.
     */
    val uiState = state.asStateFlow()

    val noteRepository: NoteRepository
    val folderRepository: FolderNotesRepository
    private val resources: AppResources
    /**
     * Holds the currently checked ids. Because the set is changed in place, moveEnabled compares
     * it by content with initiallySelectedNotes.
     */
    val selectedNotes: MutableSet<String> = mutableSetOf()
    /**
     * Holds the folder's note ids at load time and is set once in onDataLoaded.
     */
    lateinit var initiallySelectedNotes: Set<String>

    /**
     * Both lists are set in onDataLoaded, and reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var notes: List<Note>
    private lateinit var folders: List<Folder>

    init {
        val dependencies = requireUserDependencies()
        noteRepository = dependencies.noteRepository()
        folderRepository = dependencies.folderNotesRepository()
        resources = dependencies.resources

        // Loading runs asynchronously in viewModelScope, which cancels it when the view model is
        // cleared.
        viewModelScope.launch {
            loadFolderData()
        }
    }

    /**
     * Lists all notes; those in the folder start selected.
     */
    fun onDataLoaded(allNotes: List<Note>, folders: List<Folder>, folderNotes: List<Note>) {
            notes = allNotes
            // The leading entry without an id only counts all notes; it is no folder of a note.
            this.folders = folders.filter { it.id != null }
            // asNoteIdSet builds a new set, so later edits to selectedNotes leave this baseline
            // unchanged.
            initiallySelectedNotes = folderNotes.asNoteIdSet()

            // addAll keeps any ids already in selectedNotes, so calling this a second time adds to
            // the selection instead of replacing it.
            selectedNotes.addAll(initiallySelectedNotes)
            refreshUiState()
    }

    fun setNoteSelection(noteId: String, selected: Boolean) {
        // Adding an id that is already present, or removing one that is absent, leaves the set
        // unchanged, but the state is still rebuilt.
        if (selected) selectedNotes.add(noteId) else selectedNotes.remove(noteId)
        refreshUiState()
    }

    fun moveNotesToFolder() {
        // Returns at once, and the save runs in viewModelScope.
        viewModelScope.launch { saveFolderNotes() }
    }

    private fun refreshUiState() {
        // Rebuilds every card on each call. moveEnabled is true only when the selection differs
        // from the start. For example, if the start is {a, b}, unchecking b and then checking it
        // again gives {a, b} again, so moving is disabled.
        state.update {
            it.copy(
                notes = notes.map { note ->
                    val noteFolder = folders.find { folder -> folder.id == note.folderId }
                    // The folder lookup scans the whole list for each note. A note whose folderId
                    // matches no kept folder, including a null folderId, shows the fallback emoji
                    // and the all-notes name.
                    MoveNoteCardViewState(
                        id = note.id,
                        emoji = note.emoji.orEmpty(),
                        title = note.title.orEmpty(),
                        checked = selectedNotes.contains(note.id),
                        folderEmoji = noteFolder?.emoji ?: "\uD83D\uDCCC",
                        folderName = noteFolder?.name ?: resources.context.getString(R.string.all_notes_folder_name)
                    )
                },
                isLoading = false,
                moveEnabled = selectedNotes != initiallySelectedNotes
            )
        }
    }

}

/**
 * Duplicate ids collapse into one entry, and set equality ignores order.
 */
private fun List<Note>.asNoteIdSet(): Set<String> = map { it.id }.toSet()
