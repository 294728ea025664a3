package app.launch

import androidx.navigation.PopUpToBuilder

/** How far a navigation pops the back stack: each pops the named route itself too. */
object NavigationLambda {
    val POP_UP_TO_OPTIONS: PopUpToBuilder.() -> Unit = { inclusive = true }

    /** Leaving UploadFile for Uploading. */
    val NAV_ACTION_7: PopUpToBuilder.() -> Unit = { inclusive = true }

    /** Leaving Uploading. */
    val NAV_ACTION_8: PopUpToBuilder.() -> Unit = { inclusive = true }

    /** Leaving Record for Uploading. */
    val popUpToRecord: PopUpToBuilder.() -> Unit = { inclusive = true }
}
