/*
 * Refreshes either the current folder's notes or all notes, sets isRefreshing around the refresh
 * and clears any earlier error.
 */
package app.fenberen.home

import kotlinx.coroutines.flow.update

suspend fun refreshNotes(viewModel: HomeViewModel) {
    viewModel.state.update { s -> s.copy(isRefreshing = true, error = null) }
    if (viewModel.folderId != null) {
        viewModel.syncFolderNotes()
    } else {
        viewModel.noteRepository.refreshNotes()
    }
    viewModel.state.update { s -> s.copy(isRefreshing = false) }
}
