package app.fenberen.android

import app.fenberen.chat.api.ChatContext

class NoteDetailsChatAction(
    val navController: B2.Q,
    val noteDetails: Routes.NoteDetails,
) : () -> Unit {

    override fun invoke() {
        // Chat is scoped to this note with no initial message, unlike the quiz chat, which passes
        // one.
        B2.Q.p(
            navController,
            Routes.Chat(
                scope = ChatContext.Note,
                scopeId = noteDetails.noteId,
                initialMessage = null,
            ),
            null,
            6,
        )
    }
}
