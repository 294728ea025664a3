/*
 * Opens Folders with the id it is called with as selectedFolderId and the captured note as
 * relatedNoteId, then returns Unit.
 */
package app.fenberen.android

import androidx.navigation.NavController

class NoteDetailsFoldersAction(
    val navController: NavController,
    val noteDetails: Routes.NoteDetails,
) : (Any?) -> Any? {

    override fun invoke(folderId: Any?): Any? {
        // A null id is allowed, but a non-String argument throws ClassCastException.
        val selectedFolderId = folderId as String?
        navController.navigate(
            Routes.Folders(
                selectedFolderId = selectedFolderId,
                relatedNoteId = noteDetails.noteId,
            ),
            null,
        )
        return Unit
    }
}
