/*
 * A suspend function object that creates a note from the url currently in CreateUrlNoteViewModel's
 * state. It records the outcome there: navigateHome on success, noteCreationError on failure.
 */
package createnote

import kotlinx.coroutines.CoroutineScope

/**
 * Submits the current url with the selected folder id, then updates CreateUrlNoteViewState
 * according to the outcome.
 */
class CreateUrlNoteCoroutine(
    val viewModel: CreateUrlNoteViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // State is read here, so the same flow serves both the first run and the resume.
        val stateFlow = viewModel.state
        // Url and folder are read before the request, so later edits are not included.
        val url = stateFlow.value.url
        val folder = stateFlow.value.folder
        // When no folder is selected the id is null, and it is passed through unchanged.
        val folderId = folder?.id
        val value = viewModel.noteRepository.createNoteFromUrl(url, folderId)
        if (value.isSuccess) {
            var current: CreateUrlNoteViewState
            do {
                current = stateFlow.value
            } while (!stateFlow.compareAndSet(current, current.copy(navigateHome = true)))
        }
        // Exactly one of the two branches runs, since a Result is either a success or a failure.
        if (value.exceptionOrNull() != null) {
            var current: CreateUrlNoteViewState
            do {
                current = stateFlow.value
            } while (!stateFlow.compareAndSet(current, current.copy(noteCreationError = true)))
        }
    }
}
