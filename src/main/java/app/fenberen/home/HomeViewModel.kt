package app.fenberen.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import di.requireUserDependencies
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class HomeViewModel(
  private val folderId: String? = null
) : ViewModel() {
  private val graph = requireUserDependencies()

  private val services = graph.services

  /**
   * User-specific repositories
   */
  private val noteRepository = graph.getFoldersService()
  private val noteStore = graph.pendingUploadRepositoryProvider.get()
  private val folderRepository = graph.getNotesService()

  private val _state = MutableStateFlow(HomeViewState(hasMore = true, isLoading = true))
  val uiState = _state.asStateFlow()

  /**
   * With no replay or buffer, emit suspends until every current collector takes the event, and an
   * event sent with no collectors is lost.
   */
  private val _eventFlow = MutableSharedFlow<NoteEvent>()
  val eventFlow = _eventFlow.asSharedFlow()

  private var loadJob: Job? = null

  init {
    // Both collectors write `notes` and `isLoading` into the same state, so the list shown is
    // whichever flow emitted last.
    viewModelScope.launch {
      loadNotes()
    }
    loadJob?.cancel()
    loadJob = viewModelScope.launch {
      loadFolderNotes()
    }
  }

  suspend fun deleteNote(noteId: String) =
    noteRepository.loadNote(noteId)
      .onFailure { error ->
        Timber.e(error, "Failed to delete note")
      }

  suspend fun removeNote(noteId: String) {
    // Looks the note up in the current state; an unknown id gives null and takes the non-pending
    // branch.
    val note = _state.value.notes.firstOrNull { it.id() == noteId }

    // Pending uploads are removed through the upload store, all other notes through the note repository
    try {
      // Both the returned failure and a thrown exception set the same snackbar message.
      when (note) {
        is PendingUploadNoteCard -> noteStore.uploadPendingById(noteId)
        else -> deleteNote(noteId).onFailure {
          _state.update {
            it.copy(
              snackbarMessage = "Failed to delete note"
            )
          }
        }
      }
    } catch (e: Exception) {
      _state.update {
        it.copy(
          snackbarMessage = "Failed to delete note"
        )
      }
    }
  }

  /**
   * Combines the pending uploads with the stored notes
   */
  private suspend fun loadNotes() {
    // Emits only after both flows have produced a value; pending uploads come before stored notes.
    combine(noteStore.observePendingUploads(), noteRepository.observeNotes()) { pendingUploads, notes ->
      pendingUploads + notes
    }.collect { noteCards ->
      _state.update {
        // The first combined emission ends the initial loading state.
        it.copy(
          isLoading = false,
          notes = noteCards,
        )
      }
    }
  }

  private suspend fun loadFolderNotes() {
    // Throws IllegalStateException when no folder id was given, inside the launched coroutine
    // rather than the constructor.
    val folderIdVal = checkNotNull(folderId)
    folderRepository.observeNotes(folderIdVal)
      .collect { noteCards ->
        _state.update {
          it.copy(
            isLoading = false,
            notes = noteCards,
          )
        }
      }
  }

  private suspend fun handleNoteType(noteType: NoteType) {
    when (noteType) {
      NoteType.NOTE -> _eventFlow.emit(NoteEvent.NavigateToNote)
      NoteType.EMPTY -> _eventFlow.emit(NoteEvent.NavigateToCreatingNote)
      NoteType.RECOVERING -> _eventFlow.emit(NoteEvent.NavigateToRecoveringNote)
      NoteType.PROCESSING -> _eventFlow.emit(NoteEvent.NavigateToProcessingNote)
    }
  }

}
