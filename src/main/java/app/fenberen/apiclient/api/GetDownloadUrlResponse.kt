/*
 * Carries one url string, encoded and decoded by GetDownloadUrlResponseSerializer rather than
 * generated code.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.GetDownloadUrlResponseSerializer

@Serializable(with = GetDownloadUrlResponseSerializer::class)
data class GetDownloadUrlResponse(val url: String)
