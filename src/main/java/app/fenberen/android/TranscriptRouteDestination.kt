/*
 * Shows the transcript screen for the Routes.Transcript decoded from the current back-stack entry.
 * Back pops the stack, and the chat action navigates to Routes.Chat for the same noteId, with
 * ChatContext.Transcript and no initial message.
 */
package app.fenberen.android

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import app.fenberen.chat.api.ChatContext
import screens.TranscriptScreen

@Composable
fun TranscriptRouteDestination(
    navController: NavController,
) {
    // The NavHost composes this inside its entry, which is the view model store owner here.
    val backStackEntry = LocalViewModelStoreOwner.current as? NavBackStackEntry ?: navController.currentBackStackEntry!!
    val transcript = backStackEntry.toRoute<Routes.Transcript>()

    TranscriptScreen(
        transcript.noteId,
        { navController.popBackStack() },
        { navController.navigate(Routes.Chat(transcript.noteId, ChatContext.Transcript, null)) },
    )
}
