/*
 * Serialized as the lowercase strings in @SerialName, not the constant names.
 */
package app.fenberen.notes.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Who can see a note.
 */
@Serializable
enum class NotePrivacyStatus {
    @SerialName("private") Private,
    @SerialName("public") Public,
}
