/*
 * Quiz question with a list of string choices and an Int correctAnswer, stored in Note's
 * quizQuestions.
 */
package app.fenberen.notes.api

import kotlinx.serialization.Serializable
import serialization.QuizQuestionSerializer

@Serializable(with = QuizQuestionSerializer::class)
data class QuizQuestion(
    val question: String,
    val choices: List<String>,
    val correctAnswer: Int
)
