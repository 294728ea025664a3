package app.fenberen.android

import app.fenberen.settings.ui.ContactUsContext
import app.fenberen.settings.ui.ContactUsSource

class QuizContactAction(
    val navController: B2.Q,
    val quiz: Routes.Quiz,
) : () -> Unit {

    override fun invoke() {
        // An issue reported from a quiz sends the quiz's note id as the recording id.
        B2.Q.p(
            navController,
            Routes.Contact(
                context = ContactUsContext.ReportIssue,
                source = ContactUsSource.Quiz,
                recordingId = quiz.noteId,
            ),
            null,
            6,
        )
    }
}
