/*
 * Loads the page after the last one for Home. It uses the folder repository when the view model
 * has a folder and the note repository otherwise.
 */
package app.fenberen.home

import kotlinx.coroutines.flow.update

suspend fun loadNextPage(viewModel: HomeViewModel) {
    // isLoadingMore adds the loading row at the list's end and is set back only after the load
    // returns.
    viewModel.state.update { s -> s.copy(isLoadingMore = true) }
    val folderId = viewModel.folderId
    if (folderId != null) {
        // Folder paging needs a recorded page for this folder; a missing entry throws.
        viewModel.folderRepository.loadNotes(folderId, (viewModel.folderRepository.pageByFolder[folderId] ?: throw IllegalStateException("Required value was null.")) + 1)
    } else {
        // Example: a currentPage of 2 requests page 3.
        viewModel.noteRepository.loadNotesPage(viewModel.noteRepository.currentPage + 1)
    }
    viewModel.state.update { s -> s.copy(isLoadingMore = false) }
}
