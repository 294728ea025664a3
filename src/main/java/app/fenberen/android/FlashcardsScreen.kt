/*
 * Decodes the Flashcards route from its back-stack entry and passes the note id, a back callback
 * and a report callback to the shared flashcard screen.
 */
package app.fenberen.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import flashcards.FlashcardScreens

/**
 * The Flashcards route: the flashcards of Routes.Flashcards.noteId; back pops the stack and the
 * report button opens Contact about them.
 */
@Composable
fun FlashcardsComposable(navController: NavHostController) {
    // The NavHost composes this inside its entry, which is the view model store owner here.
    val entry = LocalViewModelStoreOwner.current as? NavBackStackEntry ?: navController.currentBackStackEntry!!
    // Keyed on entry, the route is decoded once per entry instead of on every recomposition.
    val decoded = remember(entry) { entry.toRoute<Routes.Flashcards>() }
    // The back lambda ends in Unit to fit a () -> Unit, since popBackStack returns a Boolean.
    FlashcardScreens.NoteDetailScreen(
        decoded.noteId,
        remember(navController) { { navController.popBackStack(); Unit } },
        remember(navController, decoded) { NavigateToContactFromFlashcards(navController, decoded) },
    )
}
