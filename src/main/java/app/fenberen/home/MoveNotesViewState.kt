/*
 * An immutable snapshot that the move-notes screen renders, replaced by a copy on each change.
 */
package app.fenberen.home

data class MoveNotesViewState(
    val notes: List<MoveNoteCardViewState>,
    val isLoading: Boolean,
    val error: String?,
    val isMoving: Boolean,
    val moveSuccess: Boolean,
    val moveEnabled: Boolean
)
