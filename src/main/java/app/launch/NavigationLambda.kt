package app.launch

import androidx.navigation.PopUpToBuilder

/** The pop-up-to options of the app's navigation actions: each removes the named screen too. */
object NavigationLambda {
    val POP_UP_TO_OPTIONS: PopUpToBuilder.() -> Unit = { inclusive = true }
    val NAV_ACTION_7: PopUpToBuilder.() -> Unit = { inclusive = true }
    val NAV_ACTION_8: PopUpToBuilder.() -> Unit = { inclusive = true }
    val popUpToRecord: PopUpToBuilder.() -> Unit = { inclusive = true }
}
