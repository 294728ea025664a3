package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable

/**
 * Encodes as a JSON object whose single key is refreshToken.
 */
@Serializable
data class RefreshTokenRequest(
    val refreshToken: String,
)
