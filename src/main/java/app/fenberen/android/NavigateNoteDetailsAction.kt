/*
 * A reusable (String) -> Unit callback for list items.
 */
package app.fenberen.android

import androidx.navigation.NavController

/**
 * Opens the note details screen for the given note id.
 */
class NavigateNoteDetailsAction(
    private val navController: NavController,
) : (String) -> Unit {
    override operator fun invoke(id: String) {
        // Each call pushes a new entry, even for a note already open.
        navController.navigate(Routes.NoteDetails(id))
    }
}
