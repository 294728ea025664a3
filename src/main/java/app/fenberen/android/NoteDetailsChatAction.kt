/*
 * Opens Chat in the Note context for the noteId of the captured NoteDetails route, with no initial
 * message and null navigation options.
 */
package app.fenberen.android

import androidx.navigation.NavController
import app.fenberen.chat.api.ChatContext

class NoteDetailsChatAction(
    val navController: NavController,
    val noteDetails: Routes.NoteDetails,
) : () -> Unit {

    override fun invoke() {
        navController.navigate(
            Routes.Chat(
                chatContext = ChatContext.Note,
                noteId = noteDetails.noteId,
                initialMessage = null,
            ),
            null,
        )
    }
}
