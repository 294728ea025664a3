/*
 * Opens the Quiz route for the captured NoteDetails route's noteId, with null navigation options.
 */
package app.fenberen.android

import androidx.navigation.NavController

class NoteDetailsQuizAction(
    val navController: NavController,
    val noteDetails: Routes.NoteDetails,
) : () -> Unit {

    override fun invoke() {
        navController.navigate(
            Routes.Quiz(noteId = noteDetails.noteId),
            null,
        )
    }
}
