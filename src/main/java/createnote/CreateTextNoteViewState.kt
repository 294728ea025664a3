/*
 * Holds one immutable snapshot of the text note screen; every change shown is made by copying it
 * with new values.
 */
package createnote

import app.fenberen.notes.api.Folder

data class CreateTextNoteViewState(
    val text: String,
    val submitEnabled: Boolean,
    val noteCreationError: Boolean,
    val pdfProcessingError: Boolean,
    val navigateHome: Boolean,
    val creating: Boolean,
    val showFoldersSelector: Boolean,
    val folder: Folder?,
    val folders: List<Folder>
)
