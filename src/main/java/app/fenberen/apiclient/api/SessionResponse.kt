package app.fenberen.apiclient.api

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Unlike the other types here, its properties are var. expiresAt decodes from ISO-8601.
 */
@Serializable
data class SessionResponse(
    var accessToken: String,
    var refreshToken: String,
    var expiresAt: Instant,
)
