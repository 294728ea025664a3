/*
 * Opens Flashcards for the noteId of the captured NoteDetails route, passing null navigation
 * options.
 */
package app.fenberen.android

import androidx.navigation.NavController

class NoteDetailsFlashcardsAction(
    val navController: NavController,
    val noteDetails: Routes.NoteDetails,
) : () -> Unit {

    override fun invoke() {
        navController.navigate(
            Routes.Flashcards(noteId = noteDetails.noteId),
            null,
        )
    }
}
