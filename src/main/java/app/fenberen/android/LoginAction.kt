package app.fenberen.android

/**
 * Navigation to the Login screen
 */
class LoginAction(val navController: B2.Q) : () -> Unit {

    override fun invoke() {
        // Login starts with a null token here, unlike LoginWithTokenAction, which forwards one.
        navController.o(
            Routes.Login(null),
            B2.t_2(navController, 2),
        )
    }
}
