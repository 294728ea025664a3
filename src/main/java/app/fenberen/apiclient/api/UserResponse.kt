/*
 * Response body describing a user account, with createdAt as a kotlinx-datetime Instant and
 * appleId as its only nullable field.
 */
package app.fenberen.apiclient.api

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable
import serializers.UserResponseSerializer

@Serializable(with = UserResponseSerializer::class)
data class UserResponse(
    val id: String,
    val appleId: String?,
    val createdAt: Instant,
    val email: String,
    val credits: Int,
    val isAdmin: Boolean,
    val claimedFreeCredits: Boolean,
    val consentedToRecord: Boolean
)
