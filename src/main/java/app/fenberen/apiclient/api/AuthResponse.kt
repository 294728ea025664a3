/*
 * Groups a SessionResponse with account fields, including createdAt as an Instant; every property
 * is non-null and has no default, so each must be supplied.
 */
package app.fenberen.apiclient.api

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable
import serializers.AuthResponseSerializer

@Serializable(with = AuthResponseSerializer::class)
data class AuthResponse(
    val session: SessionResponse,
    val id: String,
    val createdAt: Instant,
    val email: String,
    val credits: Int,
    val isAdmin: Boolean,
    val claimedFreeCredits: Boolean,
    val consentedToRecord: Boolean
)
