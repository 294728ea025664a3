/*
 * Suspend bodies for the view model's create and delete actions. Creation raises isCreatingFolder,
 * wraps the service call in a Result, and then either refreshes the folder list on success or
 * writes an error message on failure. Deletion uses the Result returned by folderNotes directly.
 */
package app.folders

import app.fenberen.folders.createFolder
import app.fenberen.util.runCatchingSuspend
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * The progress card shows while the folder is created; the list is reloaded once it exists.
 */
internal suspend fun FolderViewModel.createFolderSuspend(name: String, emoji: String) {
    state.update { it.copy(isCreatingFolder = true) }
    runCatchingSuspend { foldersService.createFolder(name, emoji) }.onSuccess {
        Timber.d("Created folder $name")
        folderNotes.refreshFolders()
    }.onFailure { exception ->
        Timber.e(exception, "Failed to create folder")
        state.update { it.copy(error = "Failed to create folder: ${exception.message}") }
    }
    // Runs after either branch, so the overlay is cleared on success and failure alike.
    state.update { it.copy(isCreatingFolder = false) }
}

/**
 * The repository reloads the list after a delete; a failure only sets the error message.
 */
internal suspend fun FolderViewModel.deleteFolderSuspend(folderId: String) {
    folderNotes.deleteFolder(folderId).onFailure { exception ->
        Timber.e(exception, "Failed to delete folder")
        state.update { it.copy(error = "Failed to delete folder: ${exception.message}") }
    }
}
