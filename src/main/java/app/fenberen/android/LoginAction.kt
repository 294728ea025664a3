package app.fenberen.android

import androidx.navigation.NavController

/**
 * Navigation to the Login screen
 */
class LoginAction(val navController: NavController) : () -> Unit {

    override fun invoke() {
        // Login starts with a null token here, unlike LoginWithTokenAction, which forwards one.
        navController.navigate(
            Routes.Login(null),
            { popUpTo(navController.graph.id) { inclusive = true } },
        )
    }
}
