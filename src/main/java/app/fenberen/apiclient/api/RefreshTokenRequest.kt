/*
 * Wraps one refreshToken string for RefreshTokenRequestSerializer to encode and decode.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.RefreshTokenRequestSerializer

@Serializable(with = RefreshTokenRequestSerializer::class)
data class RefreshTokenRequest(
    val refreshToken: String,
)
