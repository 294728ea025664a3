/*
 * Wraps a NavController as a no-argument callback that opens the create-text-note screen.
 */
package app.fenberen.android

import androidx.navigation.NavController

internal class NavigateToCreateTextNote(
    private val navigator: NavController,
) : () -> Unit {
    override fun invoke() {
        navigator.navigate(
            route = Routes.CreateTextNote,
        )
    }
}
