/*
 * Records a quiz answer as a one-argument callback. When invoked with the chosen index, it reads
 * QuizViewModel's current state, builds a new one with an AnswerAttempt for its question,
 * publishes it through mutableUiState and then logs an analytics event. Both the choice and the
 * view model arrive untyped and are cast on every call.
 */
package app.fenberen.generation

import app.core.AnalyticsTracker
import timber.log.Timber

/**
 * Answering quiz question [index] with the choice index it is invoked with: the first answer is
 * recorded as an AnswerAttempt, which marks it right or wrong.
 */
class AnswerQuestionAction(
    private val index: Int,
    private val state: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(choice: Any?): Any? = run {
        // choice must be a Number and state a QuizViewModel; anything else throws here, before any
        // state is read.
        val answerIndex = (choice as Number).toInt()
        val viewModel = state as QuizViewModel
        val uiState = viewModel.uiState
        // A question is answered at most once; a repeat only logs. The analytics event below
        // fires in both cases.
        val previousAttempt = uiState.value.questions[index].attempt
        if (previousAttempt == null) {
            val correctIndex = uiState.value.questions[index].question.correctAnswer
            // Both indices are kept: choosing 2 when correctAnswer is 1 stores AnswerAttempt(2,
            // 1).
            val attempt = AnswerAttempt(answerIndex, correctIndex)
            val current = uiState.value
            // Every item and attempt is rebuilt into a new list, so the list already in the
            // state is never changed in place.
            val questions = current.questions.mapIndexed { position, item ->
                if (position == index) {
                    // The state is read again here. If an attempt has appeared since the check
                    // above, this throws rather than overwriting it.
                    if (item.attempt != null) {
                        throw IllegalStateException("Answer attempt already set")
                    }
                    QuestionViewState(item.question.copy(), attempt)
                } else {
                    val copiedAttempt = item.attempt?.let {
                        AnswerAttempt(it.choiceIndex, it.correctAnswerIndex)
                    }
                    QuestionViewState(item.question.copy(), copiedAttempt)
                }
            }
            // afterAnswer receives the rebuilt state along with the index that was just
            // answered.
            val updated = QuizScreenViewState.afterAnswer(current.copy(questions = questions), index)
            // One assignment publishes the finished state; nothing reaches mutableUiState until
            // every question has been rebuilt.
            viewModel.mutableUiState.value = updated
        } else {
            Timber.i("Attempted to answer question again")
        }
        AnalyticsTracker.trackEvent("answerQuizQuestion", null)
        // Unit is returned as Any? to fit Function1<Any?, Any?>.
        Unit
    }
}
