/*
 * Wires each of Home's callbacks to a navigation action object and reads the folder filter from
 * the route. Every action is kept with remember keyed on navController, so recompositions hand
 * HomeRoute the same instances and new ones are made only when the controller changes.
 */
package app.fenberen.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.fenberen.home.HomeRoute

/**
 * The Home route: the notes list of Routes.Home.folderId (all notes when null), each of its
 * callbacks one of the navigation actions.
 */
@Composable
fun HomeScreen(navController: NavHostController) {
    // The NavHost composes this inside its entry, which is the view model store owner here.
    val entry = LocalViewModelStoreOwner.current as? NavBackStackEntry ?: navController.currentBackStackEntry
    // Without an entry, route is null and folderId is passed as null.
    val route = remember(entry) { entry?.toRoute<Routes.Home>() }
    // Only the remembered instances go to HomeRoute; the folderId is read fresh from the decoded
    // route on each composition.
    HomeRoute(
        navigateToNoteDetails = remember(navController) { NavigateNoteDetailsAction(navController) },
        navigateToSettings = remember(navController) { NavigateSettingsAction(navController) },
        navigateToRecordAudio = remember(navController) { NavigateRecordAction(navController) },
        navigateToUploadFile = remember(navController) { NavigateUploadFileAction(navController) },
        navigateToContactUs = remember(navController) { NavigateContactAction(navController) },
        navigateToUploading = remember(navController) { NavigateUploadingAction(navController) },
        navigateToCreateUrlNote = remember(navController) { NavigateCreateUrlNoteAction(navController) },
        navigateToCreateTextNote = remember(navController) { NavigateToCreateTextNote(navController) },
        navigateToAllNotes = remember(navController) { NavigateHomeAction(navController) },
        navigateToMoveNotes = remember(navController) { MoveNotesAction(navController) },
        navigateToFolders = remember(navController) { NavigateToFolders(navController) },
        folderId = route?.folderId,
    )
}
