/*
 * Serialized as the strings in @SerialName; any other string fails to decode as this enum.
 */
package app.fenberen.notes.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Where a note is in its processing: transcription, then summary, then done.
 */
@Serializable
enum class NoteStatus {
    @SerialName("transcribing") Transcribing,
    @SerialName("summarizing") Summarizing,
    @SerialName("transcriptionFailed") TranscriptionFailed,
    @SerialName("summarizingFailed") SummarizingFailed,
    @SerialName("completed") Completed,
}
