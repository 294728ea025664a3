package app.fenberen.notes.api

import kotlinx.serialization.Serializable

/**
 * All three fields are required, and choices keeps the order it has in JSON.
 */
@Serializable
data class QuizQuestion(
    val question: String,
    val choices: List<String>,
    val correctAnswer: Int
)
