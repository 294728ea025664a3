package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable

/**
 * Same shape as GenerateFlashcardsRequest; appleId has no default and may be null.
 */
@Serializable
data class GenerateQuizRequest(
    val appleId: String?
)
