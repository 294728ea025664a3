/*
 * Carries one fileName string, converted by SignedUrlRequestSerializer.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.SignedUrlRequestSerializer

@Serializable(with = SignedUrlRequestSerializer::class)
data class SignedUrlRequest(val fileName: String)
