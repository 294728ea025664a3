/*
 * Immutable snapshot of the home screen, which HomeViewModel replaces through copy, clearing
 * isLoading once notes arrive.
 */
package app.fenberen.home

data class HomeViewState(
  val notes: List<NoteCard> = emptyList(),
  val isLoading: Boolean = true,
  val isRefreshing: Boolean = false,
  val isLoadingMore: Boolean = false,
  val hasMore: Boolean = true,
  val error: String? = null,
  val snackbarMessage: String? = null,
  val currentFolder: CurrentFolderViewState? = null,
)
