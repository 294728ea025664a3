/*
 * Pairs a list of Note values with a hasMore flag.
 */
package serialization

import app.fenberen.notes.api.Note

data class GetNotesResult(
    val notes: List<Note>,
    val hasMore: Boolean,
)
