package app.fenberen.android

class NoteDetailsFlashcardsAction(
    val navController: B2.Q,
    val noteDetails: Routes.NoteDetails,
) : () -> Unit {

    override fun invoke() {
        // The flashcards open for the same note id that the details route carries.
        B2.Q.p(
            navController,
            Routes.Flashcards(noteId = noteDetails.noteId),
            null,
            6,
        )
    }
}
