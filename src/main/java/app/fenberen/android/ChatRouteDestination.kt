package app.fenberen.android

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import chat.ChatScreen

/**
 * Passes the route's noteId, chat context and initial message to ChatScreen. Back pops the stack.
 */
@Composable
fun ChatRouteDestination(
    navController: NavController,
) {
    // The NavHost composes this inside its entry, which is the view model store owner here.
    val backStackEntry = LocalViewModelStoreOwner.current as? NavBackStackEntry ?: navController.currentBackStackEntry!!
    val chat = backStackEntry.toRoute<Routes.Chat>()
    ChatScreen(
        chat.noteId,
        chat.chatContext,
        chat.initialMessage,
        { navController.popBackStack() },
    )
}
