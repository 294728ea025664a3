/*
 * Opens Contact to report an issue from the Quiz, sending the quiz's noteId as recordingId, with
 * null navigation options and extras.
 */
package app.fenberen.android

import androidx.navigation.NavController
import app.fenberen.settings.ui.ContactUsContext
import app.fenberen.settings.ui.ContactUsSource

class QuizContactAction(
    val navController: NavController,
    val quiz: Routes.Quiz,
) : () -> Unit {

    override fun invoke() {
        navController.navigate(
            Routes.Contact(
                context = ContactUsContext.ReportIssue,
                source = ContactUsSource.Quiz,
                recordingId = quiz.noteId,
            ),
            null,
            null,
        )
    }
}
