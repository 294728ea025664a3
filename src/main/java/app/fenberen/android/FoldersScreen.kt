/*
 * Shows the folder dialog for the Folders route, passing its optional note and selected folder ids
 * and mapping the dialog's callbacks to navigation.
 */
package app.fenberen.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.folders.FolderComposables

/**
 * The Folders route: the folder list. A tap opens Home for the folder, or, when the route names a
 * note, moves that note into the folder and goes back.
 */
@Composable
fun FoldersScreen(navController: NavHostController) {
    // Without a current entry, the route's default arguments are used; the unkeyed remember
    // decodes it only once.
    val route = remember { navController.currentBackStackEntry?.toRoute<Routes.Folders>() } ?: Routes.Folders()
    FolderComposables.MoveFolderDialog(
        noteId = route.relatedNoteId,
        onDismiss = { navController.popBackStack() },
        onNavigateToFolder = { folder -> navController.navigate(Routes.Home(folder.id)) },
        onNavigateBack = { navController.popBackStack() },
        folderId = route.selectedFolderId,
    )
}
