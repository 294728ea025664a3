/*
 * Is the coroutine body that QuizViewModel launches at construction. It fetches the note once,
 * turns each quiz question into a view state and replaces the whole quiz state. isLoading ends up
 * false on both outcomes.
 */
package app.fenberen.generation

import kotlinx.coroutines.CoroutineScope
import app.fenberen.quiz.requireUserDependencies
import timber.log.Timber

// Loads the note's quiz questions into the quiz state
class QuizLoadCoroutine(
    private val viewModel: QuizViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The note is read once, so later changes to it never reach this
        // state.
        val result = requireUserDependencies().noteRepository().getNote(viewModel.noteId)
        if (result.isSuccess) {
            // getOrThrow cannot throw here because isSuccess was checked just above.
            val note = result.getOrThrow()
            // Every question starts with no attempt.
            val questions = note.quizQuestions.map { question -> QuestionViewState(question, null) }
            // The new state replaces the earlier one entirely.
            viewModel.mutableUiState.value = QuizScreenViewState(questions, isLoading = false)
        } else {
            // On failure the error is logged and the state carries no question list.
            Timber.e(result.exceptionOrNull())
            viewModel.mutableUiState.value = QuizScreenViewState(isLoading = false)
        }
    }
}
