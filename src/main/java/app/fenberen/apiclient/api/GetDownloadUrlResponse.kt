package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable

/**
 * The url key must be present and non-null, or decoding fails.
 */
@Serializable
data class GetDownloadUrlResponse(val url: String)
