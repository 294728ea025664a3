/*
 * Renames a folder with its emoji; on success it logs and calls refresh(true), on failure it logs
 * and stores the exception's message in the state's error field.
 */
package app.folders

import kotlinx.coroutines.flow.update
import timber.log.Timber

internal suspend fun FolderViewModel.renameFolderSuspend(folderId: String, newName: String, emoji: String) {
    val result = folderNotes.renameFolder(folderId, newName, emoji)
    result.onSuccess {
        Timber.d("Successfully renamed folder: $folderId to $newName with emoji $emoji")
        refresh(true)
    }.onFailure { exception ->
        Timber.e(exception, "Failed to rename folder")
        state.update { it.copy(error = "Failed to rename folder: ${exception.message}") }
    }
}
