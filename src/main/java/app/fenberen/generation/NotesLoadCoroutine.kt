package app.fenberen.generation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import app.fenberen.quiz.QuizScreensKt
import timber.log.Timber

// Loads the note's quiz questions into the quiz state
class NotesLoadCoroutine(
    private val viewModel: QuizViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // first() takes one emission and stops collecting, so later note changes never reach this
        // state.
        val result = QuizScreensKt.appContainer().notesRepository().observeNote(viewModel.noteId).first()
        if (result.isSuccess) {
            val note = result.getOrThrow()
            // Every question starts with a null second field.
            val questions = note.quizQuestions.map { question -> QuestionViewState(question, null) }
            viewModel.uiState.value = QuizUiState(12, questions)
        } else {
            // On failure the error is logged and the state carries no question list.
            Timber.a.b(result.exceptionOrNull())
            viewModel.uiState.value = QuizUiState(9, null)
        }
    }
}
