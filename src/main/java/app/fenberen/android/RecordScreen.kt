/*
 * Binds the Record destination to RecordAudioScreen and turns its three exits into navigation.
 * Back pops this screen, while Home and Uploading go through action objects built on the same
 * navController.
 */
package app.fenberen.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.fenberen.compose.RecordAudioScreen

/**
 * The Record route: records with the consent, language, folder and timer of
 * [RecordAudioScreen]; a saved recording opens its Uploading screen in place of this one.
 */
@Composable
fun RecordScreen(navController: NavHostController) {
    // Both actions are remembered per navController, so recomposition reuses the same instances.
    val navigateHome = remember(navController) { NavigateHomeAction(navController) }
    val navigateToUploading = remember(navController) { NavigateUploadingAction(navController) }
    RecordAudioScreen(
        navigateBack = { navController.popBackStack() },
        navigateHome = navigateHome,
        navigateToUploading = navigateToUploading,
    )
}
