/*
 * Bundles a message, a list of message strings and a context string, all non-null, for
 * SendChatRequestSerializer.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.SendChatRequestSerializer

@Serializable(with = SendChatRequestSerializer::class)
data class SendChatRequest(
    val message: String,
    val messages: List<String>,
    val context: String
)
