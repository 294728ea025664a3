package app.fenberen.android

class NoteDetailsFoldersAction(
    val navController: B2.Q,
    val noteDetails: Routes.NoteDetails,
) : D7.b_2 {

    override fun invoke(folderId: Any?): Any? {
        // A null folder id is accepted and passed through as is. The note id always comes from the
        // details route.
        val selectedFolderId = folderId as String?
        B2.Q.p(
            navController,
            Routes.Folders(
                selectedFolderId = selectedFolderId,
                selectedNoteId = noteDetails.noteId,
            ),
            null,
            6,
        )
        return Unit
    }
}
