package app.fenberen.android

import androidx.navigation.NavController

/**
 * Navigation to the Login screen
 */
class LoginAction(val navController: NavController) : () -> Unit {

    override fun invoke() {
        // Login opens with a null token here, in place of every screen before it.
        navController.navigate(
            Routes.Login(null),
            { popUpTo(navController.graph.id) { inclusive = true } },
        )
    }
}
