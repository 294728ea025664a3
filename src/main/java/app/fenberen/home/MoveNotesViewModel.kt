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
 * Lists the notes of one folder and tracks which of them the user keeps selected; every note
 * starts selected.
 */
class MoveNotesViewModel(private val currentFolderId: String) : ViewModel() {
    private val state = MutableStateFlow(
        MoveNotesViewState(
            notes = emptyList(),
            isLoading = true,
            error = null,
            isMoving = false,
            moveSuccess = false,
            moveEnabled = false
        )
    )
    val uiState = state.asStateFlow()

    private val noteRepository: NoteRepository
    private val folderRepository: FolderNotesRepository
    private val resources: AppResources
    private val selectedNotes: MutableSet<String> = mutableSetOf()
    /**
     * Snapshot of the starting selection; moveEnabled compares the live selection against it.
     */
    private lateinit var initiallySelectedNotes: Set<String>

    private lateinit var notes: List<Note>
    private lateinit var folders: List<Folder>

    init {
        val dependencies = requireUserDependencies()
        noteRepository = dependencies.notesService
        folderRepository = dependencies.foldersService
        resources = dependencies.resources

        viewModelScope.launch {
            val folderNotes = folderRepository.getFolderNotes(currentFolderId).unwrap()
            // Only Note.Valid entries are listed; any other kind of entry is dropped.
            notes = folderNotes.filterIsInstance<Note.Valid>().map { it.note }
            folders = folderRepository.getFolders().unwrap()
            // Set before refreshUiState runs, because that method reads these lateinit fields.
            initiallySelectedNotes = notes.asNoteIdSet()

            // A separate mutable set, so the user's changes never alter the snapshot.
            selectedNotes.addAll(initiallySelectedNotes)
            refreshUiState()
        }
    }

    private fun refreshUiState() {
        state.update {
            it.copy(
                notes = notes.map { note ->
                    val noteFolder = folders.find { folder -> folder.id == note.folderId }
                    MoveNoteCardViewState(
                        id = note.id,
                        emoji = note.emoji.orEmpty(),
                        title = note.title.orEmpty(),
                        selected = selectedNotes.contains(note.id),
                        folderEmoji = noteFolder?.emoji ?: "\uD83D\uDCCC",
                        folderTitle = noteFolder?.name ?: resources.context.getString(R.string.all_notes_folder_name)
                    )
                },
                moveEnabled = selectedNotes != initiallySelectedNotes
            )
        }
    }

}
