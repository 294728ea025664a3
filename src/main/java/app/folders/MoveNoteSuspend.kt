package app.folders

import app.state.ViewState
import app.text.toUiText
import kotlinx.coroutines.flow.update

internal suspend fun FolderViewModel.moveNoteSuspend(noteId: String, folderId: String?) {
    // movingNoteViewState is never reset here, so it stays Loading until the screen leaves.
    state.update { it.copy(movingNoteViewState = ViewState.Loading("Moving note...".toUiText())) }
    // The move result is not inspected; the screen navigates back either way.
    notes.moveNote(noteId, folderId)
    state.update { it.copy(navigateBack = true) }
}
