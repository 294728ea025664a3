/*
 * Reloads the selected folder's notes, or all notes when there is no folder.
 */
package app.fenberen.home

suspend fun syncFolder(viewModel: HomeViewModel) {
    if (viewModel.folderId != null) {
        viewModel.syncFolderNotes()
    } else {
        viewModel.loadAllNotes()
    }
}
