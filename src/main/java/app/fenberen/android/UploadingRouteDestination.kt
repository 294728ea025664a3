/*
 * Supplies the uploading destination's content. It decodes Routes.Uploading from the entry and
 * shows UploadingScreen for its uploadId. It navigates either to Routes.Home(null) or to a note's
 * details, both with UploadingNavOptions built from the decoded route.
 */
package app.fenberen.android

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import screens.UploadingScreen

fun UploadingRouteDestination(
    navController: NavController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val uploading = backStackEntry.toRoute<Routes.Uploading>()
    val uploadId = uploading.uploadId
    UploadingScreen(
        uploadId,
        { navController.navigate(Routes.Home(null), UploadingNavOptions(uploading)) },
        { noteId -> navController.navigate(Routes.NoteDetails(noteId), UploadingNavOptions(uploading)) },
    )
}
