package app.fenberen.android

class NoteDetailsTranscriptAction(
    val navController: B2.Q,
    val noteDetails: Routes.NoteDetails,
) : () -> Unit {

    override fun invoke() {
        // The transcript opens for the same note id that the details route carries.
        B2.Q.p(
            navController,
            Routes.Transcript(noteId = noteDetails.noteId),
            null,
            6,
        )
    }
}
