package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable

/**
 * appleId may be null, but it has no default and must be passed explicitly.
 */
@Serializable
data class GenerateFlashcardsRequest(
    val appleId: String?
)
