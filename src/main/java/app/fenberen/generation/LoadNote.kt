/*
 * Collects the note stream for as long as the calling coroutine runs. Each emitted note overwrites
 * the share model's fields and state.
 */
package app.fenberen.generation

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update

/**
 * Keeps the share sheet's model in step with the stored note: its title, transcript, quiz and
 * flashcards for the exports, and the state the sheet shows.
 */
internal suspend fun loadNote(viewModel: NoteShareViewModel) {
    // Null emissions are dropped, so a missing note leaves the state untouched. collect returns
    // only when the flow ends.
    viewModel.repository.observeNote(viewModel.noteId).filterNotNull().collect { note ->
        viewModel.title = note.title
        viewModel.transcript = note.transcriptionText
        viewModel.quizQuestions = note.quizQuestions
        viewModel.flashcards = note.flashcards
        // update reapplies the lambda if the state changed in between, and copy keeps every field
        // not listed here.
        viewModel._state.update {
            it.copy(
                isLoading = false,
                showExportQuiz = note.quizQuestions.isNotEmpty(),
                showExportFlashcards = note.flashcards.isNotEmpty(),
                showExportTranscript = note.transcriptionText.isNotEmpty(),
                isWebLinkNote = note.sourceUrl != null,
                privacyStatus = note.privacyStatus,
                markdownText = note.markdownText,
                transcriptText = note.transcriptionText,
                error = null,
            )
        }
    }
}
