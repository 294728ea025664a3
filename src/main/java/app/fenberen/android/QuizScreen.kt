/*
 * Binds the Quiz destination to QuizScreen. The route is decoded from the back stack entry. The
 * back callback, the report action and the chat action are remembered, so recompositions pass
 * QuizScreen the same objects. The report and chat actions are built from the decoded route and
 * are rebuilt when it or navController changes.
 */
package app.fenberen.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.fenberen.quiz.QuizScreen

/**
 * The Quiz route: the quiz of Routes.Quiz.noteId; back pops the stack, report opens Contact and
 * chat opens Chat about a question.
 */
@Composable
fun QuizComposable(navController: NavHostController) {
    // The NavHost composes this inside its entry, which is the view model store owner here.
    val entry = LocalViewModelStoreOwner.current as? NavBackStackEntry ?: navController.currentBackStackEntry!!
    // Decoding runs again only when a different entry is passed in.
    val decoded = remember(entry) { entry.toRoute<Routes.Quiz>() }
    val navigateToChat = remember(navController, decoded) { QuizChatAction(navController, decoded) }
    QuizScreen(
        decoded.noteId,
        remember(navController) { { navController.popBackStack(); Unit } },
        remember(navController, decoded) { QuizContactAction(navController, decoded) },
        { navigateToChat(it) },
    )
}
