/*
 * Caches the folder list and each folder's notes in state flows that screens observe, filling them
 * from FoldersService on first observation. observeFolders and observeNotes return the shared
 * flows and launch a load in scope only while those flows are empty. refreshFolders and loadNotes
 * write into the flows. After a successful API call, each mutator launches a folder refresh in
 * scope rather than awaiting it. Paging progress per folder lives in pageByFolder and
 * hasNextPageByFolder, which only non-empty pages update.
 */
package app.fenberen.folders

import app.fenberen.notes.api.Folder
import app.fenberen.notes.api.Note
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.fenberen.common.toNoteList
import timber.log.Timber

class FolderNotesRepository(
  private val api: FoldersService,
  private val store: NoteRepository,
  private val scope: CoroutineScope,
) {
  /**
   * After one successful refresh this list is never empty, because an id-less total entry is
   * always prepended, so the empty checks effectively mean the list was never loaded.
   */
  private val foldersState = MutableStateFlow(listOf<Folder>())
  /**
   * Holds one flow per folder id, created by observeNotes; loadNotes requires the entry to exist
   * already.
   */
  private val notesByFolder = mutableMapOf<String, MutableStateFlow<List<Note>>>()
  val pageByFolder = mutableMapOf<String, Int>()
  private val hasNextPageByFolder = mutableMapOf<String, Boolean>()

  fun observeFolders(): Flow<List<Folder>> {
    scope.launch {
      if (foldersState.value.isEmpty()) {
        refreshFolders()
      }
    }
    return foldersState
  }

  fun observeNotes(folderId: String): Flow<List<Note>> {
    // getOrPut lets every observer of one folder share a single flow, so a later load reaches all
    // of them.
    val notesFlow = notesByFolder.getOrPut(folderId) { MutableStateFlow(listOf()) }
    scope.launch {
      if (notesFlow.value.isEmpty()) {
        loadNotes(folderId, 0)
      }
    }
    return notesFlow
  }

  suspend fun refreshFolders(): Result<Unit> {
    Timber.d("Refreshing folders: Loading page 0")
    val response = api.getFolders()
    response.onSuccess { body ->
      val folders = body.folders.map { Folder(it.id, it.name, it.emoji, it.recordingCount) }
      Timber.d("Refreshed folders: Loaded ${folders.size} folders")
      // Leading entry without an id carries the total recording count
      val totalCount = Folder(null, "", "", body.recordingCount)
      // For example, a body with three folders yields four entries, with the total first.
      foldersState.value = listOf(totalCount) + folders
    }
    val err = response.exceptionOrNull()
    if (err != null) {
      Timber.e(err, "Failed to refresh notes")
    }
    // Drops the body so callers see only success or failure; on failure foldersState keeps its
    // previous value.
    return response.map { }
  }

  suspend fun loadNotes(folderId: String, page: Int) {
    Timber.d("Loading notes: Page $page Folder $folderId")
    val result = api.fetchPage(folderId, page)
    result.onSuccess { response ->
      val notes = toNoteList(response.recordings)
      // An empty page changes neither the list nor the paging maps, so the stored page stays at
      // the last non-empty page.
      if (notes.isEmpty()) {
        Timber.d("No more notes to load: Page $page returned empty")
      } else {
        val pagination = response.pagination
        Timber.d("Loaded notes: ${notes.size} notes from page $page, hasNextPage=${pagination.currentPage < pagination.totalPages}")
        pageByFolder[folderId] = pagination.currentPage
        // For example, currentPage 2 of totalPages 3 gives true, while 3 of 3 gives false.
        hasNextPageByFolder[folderId] = pagination.currentPage < pagination.totalPages
        // Throws when observeNotes has never created this folder's flow, so loadNotes for an id
        // must come after observeNotes for it.
        val state = notesByFolder[folderId]
          ?: throw IllegalStateException("Required value was null.")
        // Page 0 replaces the list, which is how the reload after updateFolder resets it; later
        // pages are appended.
        if (page == 0) {
          state.value = notes
        } else {
          state.update { current -> current + notes }
        }
      }
    }
    val failure = result.exceptionOrNull()
    if (failure != null) {
      Timber.e(failure, "Failed to load notes for page $page")
    }
  }

  suspend fun updateFolder(
    folderId: String,
    addedNoteIds: List<String>,
    removedNoteIds: List<String>,
  ): Result<Unit> {
    val result = api.updateFolderNotes(folderId, addedNoteIds, removedNoteIds)
    if (result.isSuccess) {
      // The refresh is launched, not awaited, so the Result can return before foldersState
      // changes; the other mutators behave the same. The folder's shown notes are reloaded too.
      scope.launch { refreshFolders() }
      if (folderId in notesByFolder) scope.launch { loadNotes(folderId, 0) }
    }
    return result.map { }
  }

  /**
   * renameFolder, deleteFolder and editFolder differ only in the API call, and unlike updateFolder
   * none of them reloads any folder's notes.
   */
  suspend fun renameFolder(folderId: String, name: String, emoji: String): Result<Unit> {
    val result = api.renameFolder(folderId, name, emoji)
    if (result.isSuccess) {
      scope.launch { refreshFolders() }
    }
    return result.map { }
  }

  suspend fun deleteFolder(folderId: String): Result<Unit> {
    val result = api.deleteFolder(folderId)
    if (result.isSuccess) {
      scope.launch { refreshFolders() }
    }
    return result.map { }
  }

  suspend fun editFolder(folderId: String, name: String, emoji: String): Result<Unit> {
    val result = api.editFolder(folderId, name, emoji)
    if (result.isSuccess) {
      scope.launch { refreshFolders() }
    }
    return result.map { }
  }

  /**
   * The folders, refreshed first while none are loaded; a failure when none could be loaded. The
   * create-note screens take the first list it gives.
   */
  fun folders(): Flow<Result<List<Folder>>> = flow {
    if (foldersState.value.isEmpty()) {
      refreshFolders()
    }
    val folders = foldersState.value
    // Emits exactly one value and completes, so later refreshes reach collectors of observeFolders
    // but not this flow.
    emit(if (folders.isEmpty()) Result.failure(IllegalStateException("Failed to load folders")) else Result.success(folders))
  }
}
