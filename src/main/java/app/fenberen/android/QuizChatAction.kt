/*
 * Opens Chat in the Quiz context for the quiz's noteId, seeded with the message it is called with.
 */
package app.fenberen.android

import androidx.navigation.NavController
import app.fenberen.chat.api.ChatContext

class QuizChatAction(
    val navController: NavController,
    val quiz: Routes.Quiz,
) : (Any?) -> Any? {

    override fun invoke(message: Any?): Any? {
        // A null message fails this cast and throws instead of opening Chat.
        val initialMessage = message as String
        navController.navigate(
            Routes.Chat(
                chatContext = ChatContext.Quiz,
                initialMessage = initialMessage,
                noteId = quiz.noteId,
            ),
            null,
            null,
        )
        return Unit
    }
}
