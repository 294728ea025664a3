package app.fenberen.apiclient.api

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable
import serializers.AuthRequestSerializer

/**
 * Every field except consentedToTerms may be absent on decode and reads as null.
 */
@Serializable(with = AuthRequestSerializer::class)
data class AuthRequest(
    val userIdentifier: String? = null,
    val idToken: String? = null,
    val email: String? = null,
    val googleId: String? = null,
    // Defaults to true but must still be present when deserializing
    @Required
    val consentedToTerms: Boolean = true
)
