/*
 * One note card's values: emojis and title may be null, folderName may not.
 */
package app.fenberen.home

data class MoveNoteCardViewState(
  val id: String,
  val emoji: String?,
  val title: String?,
  val checked: Boolean,
  val folderEmoji: String?,
  val folderName: String
)
