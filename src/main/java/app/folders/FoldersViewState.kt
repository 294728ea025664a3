package app.folders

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
)
