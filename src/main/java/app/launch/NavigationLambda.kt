package app.launch

import androidx.navigation.PopUpToBuilder

/** The pop-up-to options the navigation actions share: each pops its target route too. */
object NavigationLambda {
    /** Used when Home(null) is opened: the Home entries up to it go, so one Home(null) stays. */
    val POP_UP_TO_OPTIONS: PopUpToBuilder.() -> Unit = { inclusive = true }

    /** Used when Uploading is opened from Record: Record leaves the back stack. */
    val popUpToRecord: PopUpToBuilder.() -> Unit = { inclusive = true }
}
