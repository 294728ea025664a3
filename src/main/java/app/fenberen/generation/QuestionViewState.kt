/*
 * Pairs a quiz question with an optional answer attempt.
 */
package app.fenberen.generation

import app.fenberen.notes.api.QuizQuestion

data class QuestionViewState(
    val question: QuizQuestion,
    val attempt: AnswerAttempt?,
)
