/*
 * A (String) -> Unit callback that opens Uploading for an upload id with UploadFileNavOptions.
 */
package app.fenberen.android

import androidx.navigation.NavHostController
import app.fenberen.android.Routes.Uploading

/**
 * Receives the id from the upload-file flow.
 */
internal class NavigateUploadingFromUploadFileAction(private val navController: NavHostController): (String) -> Unit {
     override fun invoke(uploadId: String) {
        // Opens Uploading for this id, popping back to UploadFile as it goes.
        navController.navigate(Uploading(uploadId), UploadFileNavOptions)
    }
}
