/*
 * Back-stack options for navigating to Login.
 */
package app.fenberen.android

import androidx.navigation.NavOptionsBuilder

/**
 * The token may be null and is forwarded to the Login route unchanged.
 */
class LoginNavOptions(val token: String?) : (NavOptionsBuilder) -> Unit {

    override fun invoke(options: NavOptionsBuilder) {
        // inclusive pops the matching Login entry too.
        options.popUpTo(Routes.Login(token)) { inclusive = true }
    }
}
