/*
 * A callback that opens the Contact screen as an issue report from flashcards, holding the
 * Flashcards route so its note id goes along.
 */
package app.fenberen.android

import androidx.navigation.NavController
import app.fenberen.settings.ui.ContactUsContext
import app.fenberen.settings.ui.ContactUsSource

class NavigateToContactFromFlashcards(
    val navController: NavController,
    val flashcards: Routes.Flashcards,
) : () -> Unit {

    /**
     * Pushes Contact over Flashcards, so back returns to the flashcards.
     */
    override fun invoke() {
        // An issue reported from the flashcards sends their note id as the recording id.
        navController.navigate(
            Routes.Contact(
                context = ContactUsContext.ReportIssue,
                source = ContactUsSource.Flashcards,
                recordingId = flashcards.noteId,
            ),
        )
    }
}
