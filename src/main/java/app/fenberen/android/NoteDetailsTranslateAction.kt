package app.fenberen.android

class NoteDetailsTranslateAction(
    val navController: B2.Q,
    val noteDetails: Routes.NoteDetails,
) : () -> Unit {

    override fun invoke() {
        B2.Q.p(
            navController,
            Routes.Translate(noteId = noteDetails.noteId),
            null,
            6,
        )
    }
}
