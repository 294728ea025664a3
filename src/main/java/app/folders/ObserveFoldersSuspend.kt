package app.folders

import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * Exactly one of isLoading or isRefreshing is set, and any earlier error is cleared.
 */
internal suspend fun FolderViewModel.observeFoldersSuspend(refreshing: Boolean) {
    state.update { it.copy(isLoading = !refreshing, isRefreshing = refreshing, error = null) }
    // collect suspends here for as long as the folder flow keeps emitting.
    val loaded = folderNotes.refreshFolders()
    // Each list is handed on as is, or as the load's error when the load failed.
    folderNotes.observeFolders().map { folders -> loaded.exceptionOrNull() ?: folders }.collect(
        FolderListCollector(
            this,
            refreshing,
        ),
    )
}
