package app.fenberen.home

import kotlinx.coroutines.flow.combine

/**
 * Combines all notes, the folders and the folder's notes and hands each combination to the view model.
 */
internal suspend fun MoveNotesViewModel.loadFolderData() {
  // Nothing is delivered until all three flows have emitted; after that, any change re-sends the
  // latest value of each.
  combine(
    noteRepository.observeNotes(),
    folderRepository.observeFolders(),
    folderRepository.observeNotes(folderId),
    ::Triple,
  ).collect { (notes, folders, folderNotes) ->
    onDataLoaded(notes, folders, folderNotes)
  }
}
