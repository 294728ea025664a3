/*
 * One stateless object serves every navigation that uses it. UploadFile is passed as a value with
 * no arguments to match its back stack entry.
 */
package app.fenberen.android

import androidx.navigation.NavOptionsBuilder
import app.fenberen.android.Routes.UploadFile
import app.launch.NavigationLambda

object UploadFileNavOptions: (NavOptionsBuilder) -> Unit {
     override fun invoke(navOptions: NavOptionsBuilder) {
        // Pops the back stack to UploadFile; popUpToUploadFile sets that pop's options.
        return navOptions.popUpTo(UploadFile, NavigationLambda.popUpToUploadFile)
    }
}
