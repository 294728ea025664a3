package app.folders

/**
 * Exactly one of isLoading or isRefreshing is set, and any earlier error is cleared.
 */
internal suspend fun FolderViewModel.observeFoldersSuspend(refreshing: Boolean) {
    _state.update { it.copy(isLoading = !refreshing, isRefreshing = refreshing, error = null) }
    // collect suspends here for as long as the folder flow keeps emitting.
    preferences.observeFolders().collect(
        FolderListCollector(
            viewModel = this,
            isRefreshing = refreshing,
        ),
    )
}
