package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable

/**
 * A body without message fails decoding instead of yielding an empty reply.
 */
@Serializable
data class SendChatResponse(
    val message: String
)
