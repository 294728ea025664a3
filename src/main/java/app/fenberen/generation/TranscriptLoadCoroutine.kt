/*
 * Fetches one note by the view model's noteId and publishes its transcription text as a finished
 * transcript state. TranscriptViewModel launches it once, from its constructor.
 */
package app.fenberen.generation

import app.fenberen.quiz.requireUserDependencies
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

// Loads the note's transcript into the transcript state
class TranscriptLoadCoroutine(
    private val viewModel: TranscriptViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = requireUserDependencies().noteRepository().getNote(viewModel.noteId)
        // On failure the error is logged and the screen shows an empty transcript.
        result.onFailure { Timber.e(it) }
        // A note that loads but has no transcription text also shows an empty string, and
        // isLoading turns false on every path.
        viewModel.mutableUiState.value = TranscriptScreenViewState(result.getOrNull()?.transcriptionText.orEmpty(), isLoading = false)
    }
}
