/*
 * Four PopUpToBuilder lambdas with the same body, which sets only inclusive to true. Each is a
 * val, so one lambda instance is reused wherever it is passed.
 */
package app.launch

import androidx.navigation.PopUpToBuilder

/** The pop-up-to options of the app's navigation actions: each removes the named screen too. */
object NavigationLambda {
    val popUpToHome: PopUpToBuilder.() -> Unit = { inclusive = true }
    val popUpToUploadFile: PopUpToBuilder.() -> Unit = { inclusive = true }
    val popUpToUploading: PopUpToBuilder.() -> Unit = { inclusive = true }
    val popUpToRecord: PopUpToBuilder.() -> Unit = { inclusive = true }
}
