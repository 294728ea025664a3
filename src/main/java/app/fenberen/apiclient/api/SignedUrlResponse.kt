/*
 * Holds a url and a cloudflarePath, both required, converted by SignedUrlResponseSerializer.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.SignedUrlResponseSerializer

@Serializable(with = SignedUrlResponseSerializer::class)
data class SignedUrlResponse(val url: String, val cloudflarePath: String)
