/*
 * Holds access and refresh tokens with an expiresAt Instant; the fields are var, so reassigning
 * one also changes equals and hashCode results.
 */
package app.fenberen.apiclient.api

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable
import serializers.SessionResponseSerializer

@Serializable(with = SessionResponseSerializer::class)
data class SessionResponse(
    var accessToken: String,
    var refreshToken: String,
    var expiresAt: Instant,
)
