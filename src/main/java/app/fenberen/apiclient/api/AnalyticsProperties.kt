package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable

/**
 * Both fields have defaults, so missing keys decode as null.
 */
@Serializable
data class AnalyticsProperties(
    val source: String? = null,
    val urlType: String? = null
)
