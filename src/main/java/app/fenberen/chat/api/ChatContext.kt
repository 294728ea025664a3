/*
 * Serializing this enum directly writes the constant name, such as Note; only value gives note.
 */
package app.fenberen.chat.api

import kotlinx.serialization.Serializable

/**
 * What a chat is about; value is sent to the chat API as the request's context.
 */
@Serializable
enum class ChatContext(val value: String) {
    Note("note"),
    Quiz("quiz"),
    Transcript("transcript"),
}
