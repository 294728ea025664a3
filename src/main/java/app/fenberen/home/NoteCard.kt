package app.fenberen.home

import app.fenberen.notes.api.NoteStatus

/**
 * One entry of the Home list: a note in one of its states, or an upload still waiting on this
 * device. id is the note's id, or the pending upload's.
 */
sealed class NoteCard(open val id: String)

/** A note whose transcription or summary failed; errorMessage is the backend's. */
data class FailedNoteCard(
    override val id: String,
    val errorMessage: String?,
    val status: NoteStatus,
) : NoteCard(id)

/** A note still being transcribed or summarized; subtitle is its date line. */
data class ProcessingNoteCard(
    override val id: String,
    val subtitle: String,
) : NoteCard(id)

/** A recording or file saved on this device and not yet uploaded. */
data class PendingUploadNoteCard(
    override val id: String,
) : NoteCard(id)
