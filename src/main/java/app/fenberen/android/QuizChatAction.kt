package app.fenberen.android

import app.fenberen.chat.api.ChatContext

class QuizChatAction(
    val navController: B2.Q,
    val quiz: Routes.Quiz,
) : D7.b_2 {

    override fun invoke(message: Any?): Any? {
        // The message must be a non-null String, and null fails this cast. Chat is scoped to the
        // quiz's note.
        val initialMessage = message as String
        B2.Q.p(
            navController,
            Routes.Chat(
                scope = ChatContext.Quiz,
                initialMessage = initialMessage,
                scopeId = quiz.noteId,
            ),
            null,
            6,
        )
        return Unit
    }
}
