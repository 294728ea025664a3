package app.fenberen.android

class NoteDetailsQuizAction(
    val navController: B2.Q,
    val noteDetails: Routes.NoteDetails,
) : () -> Unit {

    override fun invoke() {
        // The quiz opens for the same note id that the details route carries.
        B2.Q.p(
            navController,
            Routes.Quiz(noteId = noteDetails.noteId),
            null,
            6,
        )
    }
}
