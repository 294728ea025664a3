/*
 * Connects the NoteDetails route to its screen: it decodes the note id once and gives each
 * navigation action the controller and the decoded route. Each callback is remembered per
 * controller and route, so recompositions reuse the same instances. Quiz, flashcards, transcript,
 * chat, translation and folders each have their own action class, while back and contact are
 * inline lambdas.
 */
package app.fenberen.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.fenberen.generation.NoteDetailsScreen
import app.fenberen.settings.ui.ContactUsContext
import app.fenberen.settings.ui.ContactUsSource

/**
 * The NoteDetails destination: reads the route, and opens the note's quiz, flashcards, transcript,
 * chat, translation and folders through the navigation actions; back pops the screen.
 */
@Composable
fun NoteDetailsComposable(navController: NavHostController) {
    // Decoded from the current entry at first composition and keyed only on navController, so it
    // is not redone if another entry later becomes current; a missing entry throws.
    val decoded = remember(navController) { navController.currentBackStackEntry!!.toRoute<Routes.NoteDetails>() }
    // The back lambda ends in Unit to fit a () -> Unit, since popBackStack returns a Boolean; the
    // contact report names NotesList as its source.
    NoteDetailsScreen(
        noteId = decoded.noteId,
        navigateToQuiz = remember(navController, decoded) { NoteDetailsQuizAction(navController, decoded) },
        navigateToFlashcards = remember(navController, decoded) { NoteDetailsFlashcardsAction(navController, decoded) },
        navigateToTranscript = remember(navController, decoded) { NoteDetailsTranscriptAction(navController, decoded) },
        navigateToChat = remember(navController, decoded) { NoteDetailsChatAction(navController, decoded) },
        navigateToTranslate = remember(navController, decoded) { NoteDetailsTranslateAction(navController, decoded) },
        navigateToFolders = remember(navController, decoded) { NoteDetailsFoldersAction(navController, decoded) },
        navigateBack = remember(navController) { { navController.popBackStack(); Unit } },
        navigateToContact = remember(navController, decoded) {
            {
                // A report from the note details carries the note's id.
                navController.navigate(Routes.Contact(ContactUsContext.ReportIssue, ContactUsSource.NotesList, decoded.noteId))
            }
        },
    )
}
