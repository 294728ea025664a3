package app.launch

import androidx.navigation.PopUpToBuilder

/** Pop-up-to settings shared by the app's navigation actions. */
object NavigationLambda {
    /** The destination popped up to goes too, so the one navigated to takes its place. */
    @JvmField
    val POP_UP_TO_OPTIONS: PopUpToBuilder.() -> Unit = { inclusive = true }
}
