package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable

/**
 * Both url and cloudflarePath are required; decoding fails if either is missing.
 */
@Serializable
data class SignedUrlResponse(val url: String, val cloudflarePath: String)
