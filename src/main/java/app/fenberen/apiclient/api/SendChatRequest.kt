package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable

/**
 * No property has a default, so all three keys are always encoded.
 */
@Serializable
data class SendChatRequest(
    val message: String,
    val messages: List<String>,
    val context: String
)
