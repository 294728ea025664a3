/*
 * Holds one note card's emoji, title and optional subtitle, and passes its id up to NoteCard.
 */
package app.fenberen.home

data class CompletedNoteCard(
    override val id: String,
    val emoji: String,
    val title: String,
    val subtitle: String?
) : NoteCard(id)
