/*
 * Immutable screen state for creating a note from a URL, covering enabled actions, progress,
 * errors, navigation and folder choice.
 */
package createnote

import app.fenberen.notes.api.Folder

data class CreateUrlNoteViewState(
  val url: String,
  val openYouTubeEnabled: Boolean,
  val submitEnabled: Boolean,
  val noteCreationError: Boolean,
  val navigateHome: Boolean,
  val creating: Boolean,
  val showFoldersSelector: Boolean,
  val folder: Folder?,
  val folders: List<Folder>
)
