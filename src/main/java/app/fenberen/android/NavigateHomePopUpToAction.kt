/*
 * A callback that opens the all-notes Home, popping the back stack up to a route identified by its
 * string name.
 */
package app.fenberen.android

import androidx.navigation.NavHostController
import app.fenberen.android.Routes.Home

/**
 * The string route must name a destination already on the stack for the pop to take effect.
 */
internal class NavigateHomePopUpToAction(private val navController: NavHostController, private val popUpToRoute: String): () -> Unit {
     override fun invoke() {
         // Home gets no folder id; the back stack is popped as PopUpToRouteBuilder sets.
         val route = Home(null)
        navController.navigate(route = route, builder = PopUpToRouteBuilder(popUpToRoute))
    }
}
