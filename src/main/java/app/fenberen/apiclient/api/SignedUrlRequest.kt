package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable

/**
 * Encodes as a JSON object whose single key is fileName.
 */
@Serializable
data class SignedUrlRequest(val fileName: String)
