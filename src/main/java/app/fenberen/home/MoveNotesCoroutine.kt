package app.fenberen.home

import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Adds the newly selected notes to the folder and removes the deselected ones.
 */
internal suspend fun MoveNotesViewModel.saveFolderNotes() {
  // Clears the previous error and swaps the Move button for the saving caption.
  _state.update { it.copy(error = null, isSaving = true) }
  // Example: initially {a, b}, now {b, c}, gives added [c] and removed [a].
  val removedNotes = initiallySelectedNotes - selectedNotes
  folderRepository.updateFolderNotes(
    folderId,
    (selectedNotes - initiallySelectedNotes).toList(),
    removedNotes.toList(),
  ).onSuccess {
    Timber.d("Successfully updated notes in folder")
    // `hasChanges` is reset only on success, so after a failure the selection stays pending.
    _state.update { it.copy(isSaving = false, hasChanges = false) }
  }.onFailure { e ->
    Timber.e(e, "Failed to move notes to folder")
    _state.update {
      it.copy(error = "Failed to move notes: ${e.message ?: "Unknown error"}", isSaving = false)
    }
  }
}
