package app.fenberen.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fenberen.home.NoteListItems.buildNoteListItems
import app.fenberen.quiz.requireUserDependencies
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class HomeViewModel(
  val folderId: String? = null
) : ViewModel() {
  private val graph = requireUserDependencies()

  /**
   * User-specific repositories
   */
  val noteRepository = graph.noteRepository()
  private val pendingUploadDao = graph.graph.database.pendingUploadDao
  val folderRepository = graph.folderNotesRepository()

  private val _state = MutableStateFlow(HomeViewState(hasMore = true, isLoading = true))
  val uiState = _state.asStateFlow()

  /** The state as the suspend functions of this package update it. */
  val state: MutableStateFlow<HomeViewState> get() = _state

  val usageRepository = UsageRepository(graph.user)

  /**
   * With no replay or buffer, emit suspends until every current collector takes the event, and an
   * event sent with no collectors is lost.
   */
  private val _eventFlow = MutableSharedFlow<NoteEvent>()
  val eventFlow = _eventFlow.asSharedFlow()

  private var loadJob: Job? = null

  init {
    // All notes, or the folder's notes: one collector writes `notes` and `isLoading`.
    viewModelScope.launch {
      if (folderId == null) loadNotes()
    }
    loadJob?.cancel()
    loadJob = viewModelScope.launch {
      if (folderId != null) loadFolderNotes()
    }
    if (folderId == null) {
      // The first page from the backend; it also starts polling the notes still in process.
      viewModelScope.launch { noteRepository.refreshNotes() }
    } else {
      // The folder's name and emoji for the header.
      viewModelScope.launch {
        folderRepository.observeFolders().map { Result.success(it) }.collect(NotesLoadCollector(1, this@HomeViewModel))
      }
    }
  }

  suspend fun deleteNote(noteId: String) =
    noteRepository.deleteNote(noteId)
      .onFailure { error ->
        Timber.e(error, "Failed to delete note")
      }

  suspend fun removeNote(noteId: String) {
    // Looks the note up in the current state; an unknown id gives null and takes the non-pending
    // branch.
    val note = _state.value.notes.firstOrNull { it.id == noteId }

    // Pending uploads are removed through the upload store, all other notes through the note repository
    try {
      // Both the returned failure and a thrown exception set the same snackbar message.
      when (note) {
        is PendingUploadNoteCard -> deletePendingUpload(noteId)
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
    combine(pendingUploadDao.getAll(), noteRepository.observeNotes()) { pendingUploads, notes ->
      buildNoteListItems(notes, pendingUploads.map { it.id })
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
            notes = buildNoteListItems(noteCards, emptyList()),
          )
        }
      }
  }

  suspend fun saveDraft(noteType: NoteType) {
    when (noteType) {
      NoteType.AUDIO -> _eventFlow.emit(NoteEvent.NavigateToRecord)
      NoteType.FILE_UPLOAD -> _eventFlow.emit(NoteEvent.NavigateToUploadFile)
      NoteType.TEXT -> _eventFlow.emit(NoteEvent.NavigateToCreateTextNote)
      NoteType.YOUTUBE -> _eventFlow.emit(NoteEvent.NavigateToCreateUrlNote)
    }
  }

  /** Pull to refresh: the first page again, of all notes or of the folder. */
  fun refreshNotes() {
    viewModelScope.launch { app.fenberen.home.refreshNotes(this@HomeViewModel) }
  }

  /** The list reached its end: the next page, if there is one. */
  fun loadNextPage() {
    viewModelScope.launch { app.fenberen.home.loadNextPage(this@HomeViewModel) }
  }

  /** The type sheet's choice: checks the subscription and usage, then opens the note's screen. */
  fun createNote(type: NoteType) {
    viewModelScope.launch { app.fenberen.home.createNote(this@HomeViewModel, type) }
  }

  suspend fun syncFolderNotes() {
    folderRepository.loadNotes(checkNotNull(folderId), 0)
    folderRepository.refreshFolders()
  }

  suspend fun loadAllNotes() {
    noteRepository.refreshNotes()
  }

  fun retryNote(noteId: String) {
    viewModelScope.launch {
      noteRepository.retryNote(noteId).onFailure { error -> Timber.e(error, "Failed to retry note") }
    }
  }

  fun moveNote(noteId: String, toFolderId: String?) {
    viewModelScope.launch {
      noteRepository.moveNote(noteId, toFolderId)
        .onSuccess { if (folderId != null) syncFolderNotes() }
        .onFailure { error -> Timber.e(error, "Failed to move note") }
    }
  }

  fun clearSnackbarMessage() {
    _state.update { it.copy(snackbarMessage = null) }
  }

  /** Removes a pending upload that was never sent: its row, then its file. */
  private suspend fun deletePendingUpload(id: String) {
    val upload = pendingUploadDao.getById(id) ?: return
    pendingUploadDao.delete(id)
    upload.path.delete()
  }
}
