package app.fenberen.android

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import chat.ChatScreen

/**
 * Passes the route's noteId, chat context and initial message to ChatScreen. Back pops the stack.
 */
fun ChatRouteDestination(
    navController: NavController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val chat = backStackEntry.toRoute<Routes.Chat>()
    ChatScreen(
        chat.noteId,
        chat.chatContext,
        chat.initialMessage,
        { navController.popBackStack() },
    )
}
