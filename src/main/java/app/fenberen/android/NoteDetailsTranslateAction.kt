/*
 * Opens the Translate route for the captured NoteDetails route's noteId, passing null navigation
 * options.
 */
package app.fenberen.android

import androidx.navigation.NavController

class NoteDetailsTranslateAction(
    val navController: NavController,
    val noteDetails: Routes.NoteDetails,
) : () -> Unit {

    override fun invoke() {
        navController.navigate(
            Routes.Translate(noteId = noteDetails.noteId),
            null,
        )
    }
}
