/*
 * Navigation options that return to the all-notes Home entry.
 */
package app.fenberen.android

import androidx.navigation.NavOptionsBuilder
import app.launch.NavigationLambda

/**
 * Pops the back stack up to Home(null) using the shared pop-up-to options.
 */
object HomeNavOptions : (NavOptionsBuilder) -> Unit {
    override operator fun invoke(builder: NavOptionsBuilder) {
        // The pop-up settings come from NavigationLambda.popUpToHome, shared with other callers.
        builder.popUpTo(Routes.Home(null), NavigationLambda.popUpToHome)
    }
}
