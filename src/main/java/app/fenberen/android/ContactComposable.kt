package app.fenberen.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import settings.ContactUsScreen

/** Composable for the Contact destination. */
@Composable
fun ContactComposable(
    navController: NavHostController,
) {
    // The route is read once, while this destination is the current entry: as it animates out,
    // the controller's current entry is already the next one.
    val decoded = remember(navController) {
        navController.currentBackStackEntry!!.toRoute<Routes.Contact>()
    }
    // The back callback is rebuilt only when the controller changes.
    val navigateBack = remember(navController) { { navController.popBackStack(); Unit } }

    // ContactSupportAction leaves recording id and message unset, so this screen receives
    // their route defaults on that path.
    ContactUsScreen(
        navigateBack,
        decoded.context,
        decoded.source,
        decoded.recordingId,
        decoded.message,
    )
}
