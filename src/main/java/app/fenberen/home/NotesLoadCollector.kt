/*
 * Folds values from several flows into the home view model's state, with kind picking how the
 * untyped value is cast. Kind 0 sets the initial notes, kind 1 sets the current folder header, and
 * other kinds set the folder's notes.
 */
package app.fenberen.home

import app.fenberen.home.NoteListItems.buildNoteListItems
import app.fenberen.notes.api.Folder

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import serialization.GetNotesResult

import timber.log.Timber

class NotesLoadCollector(val kind: Int, val owner: HomeViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val (folders, result) = value as Pair<List<Folder>, GetNotesResult>
                val notes = result.notes
                Timber.d("Initial notes loaded: ${notes.size} notes")
                // Builds a fresh HomeViewState, which resets the other fields, and passes the ids
                // of pending upload cards already shown to buildNoteListItems.
                owner.state.value = HomeViewState(notes = buildNoteListItems(notes, owner.state.value.notes.filterIsInstance<PendingUploadNoteCard>().map { it.id }), hasMore = result.hasMore)
            }
            1 -> {
                val result = value as Result<List<Folder>>
                val folders = result.getOrNull()
                if (!result.isFailure) {
                    val current = folders?.find { f: Folder -> f.id == owner.folderId }
                    // With no folderId the header is cleared, and a folder missing from the list
                    // still gets a header with null name and emoji.
                    owner.state.update { s -> val folderId = owner.folderId; s.copy(currentFolder = if (folderId == null) null else CurrentFolderViewState(folderId, current?.name, current?.emoji)) }
                }
                if (result.exceptionOrNull() != null) {
                    owner.state.update { s -> s.copy(error = "Failed to current folder info") }
                }
            }
            else -> {
                val result = value as GetNotesResult
                Timber.d("Loaded ${result.notes.size} notes from folder")
                // Passes no pending ids, unlike kind 0.
                owner.state.update { s -> s.copy(notes = buildNoteListItems(result.notes, emptyList()), hasMore = result.hasMore) }
            }
        }
    }
}
