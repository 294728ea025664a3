/*
 * Creates a note from the screen's current text and folder through the note repository. It then
 * flags the outcome in the state: navigateHome on success, noteCreationError on failure.
 */
package createnote

import kotlinx.coroutines.CoroutineScope

class SubmitNoteCoroutine(
    val viewModel: CreateTextNoteViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val noteRepository = viewModel.noteRepository
        val stateFlow = viewModel.state
        val text = stateFlow.value.text
        val folder = stateFlow.value.folder
        // With no folder chosen, the id is null and is passed on as null.
        val folderId = folder?.id
        val value = noteRepository.createNoteFromText(text, folderId)
        if (value.isSuccess) {
            var current: CreateTextNoteViewState
            // compareAndSet retries with a fresh value if another update landed in between, so
            // that change is not lost.
            do {
                current = stateFlow.value
            } while (!stateFlow.compareAndSet(current, current.copy(navigateHome = true)))
        }
        if (value.exceptionOrNull() != null) {
            var current: CreateTextNoteViewState
            do {
                current = stateFlow.value
            } while (!stateFlow.compareAndSet(current, current.copy(noteCreationError = true)))
        }
    }
}
