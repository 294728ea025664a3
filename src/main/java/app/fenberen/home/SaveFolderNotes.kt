/*
 * Saves one move: it marks the state as moving, sends the note ids added to and removed from the
 * folder, then records success or an error message. Both selection sets are read before
 * updateFolder runs, so changes made during the call are not sent.
 */
package app.fenberen.home

import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Adds the newly selected notes to the folder and removes the deselected ones.
 */
internal suspend fun MoveNotesViewModel.saveFolderNotes() {
  // Clears the previous error and swaps the Move button for the saving caption.
  state.update { it.copy(error = null, isMoving = true) }
  // Example: initially {a, b}, now {b, c}, gives added [c] and removed [a].
  val removedNotes = initiallySelectedNotes - selectedNotes
  folderRepository.updateFolder(
    folderId,
    (selectedNotes - initiallySelectedNotes).toList(),
    removedNotes.toList(),
  ).onSuccess {
    Timber.d("Successfully updated notes in folder")
    // `moveEnabled` is reset only on success, so after a failure the selection stays pending.
    state.update { it.copy(isMoving = false, moveEnabled = false, moveSuccess = true) }
  }.onFailure { e ->
    Timber.e(e, "Failed to move notes to folder")
    state.update {
      // A failure with no message shows "Failed to move notes: Unknown error".
      it.copy(error = "Failed to move notes: ${e.message ?: "Unknown error"}", isMoving = false)
    }
  }
}
