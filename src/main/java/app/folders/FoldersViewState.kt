package app.folders

import app.fenberen.notes.api.Folder
import app.state.ViewState

/**
 * The defaults describe an idle, empty screen. A null movingNoteViewState means no move has
 * started.
 */
data class FoldersViewState(
    val folders: List<Folder> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isCreatingFolder: Boolean = false,
    val error: String? = null,
    val selectedFolderId: String? = null,
    val navigateBack: Boolean = false,
    val movingNoteViewState: ViewState<Unit>? = null,
) {
    /** A loaded list: loading and refreshing end and the error clears. */
    fun withFolders(folders: List<Folder>) = copy(folders = folders, isLoading = false, isRefreshing = false, error = null)

    /** A failed load: loading and refreshing end and the list stays as it was. */
    fun withError(error: String) = copy(isLoading = false, isRefreshing = false, error = error)

    fun withSelectedFolderId(selectedFolderId: String?) = copy(selectedFolderId = selectedFolderId)
}
