package app.fenberen.notes.api

import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so an empty JSON object decodes successfully.
 */
@Serializable
data class AnalyticsProperties(
    val source: String? = null,
    val urlType: String? = null
)
