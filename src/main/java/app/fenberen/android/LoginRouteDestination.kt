package app.fenberen.android

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import app.fenberen.telemetry.LoginHelpers

/**
 * Returns the composable content for the login destination. The logged-in action is remembered
 * with the controller and code as keys, so it is rebuilt only when either one changes. A missing
 * code reaches LoginRoute as an empty string.
 */
fun LoginRouteDestination(
    navController: NavController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val login = backStackEntry.toRoute<Routes.Login>()
    // The route's code wins over a raw "code" argument.
    val argumentCode = backStackEntry.arguments?.getString("code")
    val code = login.authCode ?: argumentCode
    val onLoggedIn = remember(navController, code) { LoginNavigateAction(navController, code) }
    LoginHelpers.LoginRoute(onLoggedIn, code ?: "")
}
