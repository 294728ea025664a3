/*
 * Holds a single non-null message string, converted by SendChatResponseSerializer.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.SendChatResponseSerializer

@Serializable(with = SendChatResponseSerializer::class)
data class SendChatResponse(
    val message: String
)
