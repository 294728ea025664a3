/*
 * Holds one Uploading route and, when applied, pops the back stack to the entry of that upload. A
 * different uploadId matches a different entry.
 */
package app.fenberen.android

import androidx.navigation.NavOptionsBuilder
import app.fenberen.android.Routes.Uploading
import app.launch.NavigationLambda

internal class UploadingNavOptions(private val uploading: Uploading): (NavOptionsBuilder) -> Unit {
     override fun invoke(navOptions: NavOptionsBuilder) {
        // Pops to the Uploading entry rebuilt from this upload id; popUpToUploading configures the
        // pop.
        return navOptions.popUpTo(Uploading(uploading.uploadId), NavigationLambda.popUpToUploading)
    }
}
