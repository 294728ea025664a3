/*
 * Opens the Uploading route for an upload id with RecordNavOptions, which pops the back stack up
 * to Record.
 */
package app.fenberen.android

import androidx.navigation.NavController

public class NavigateUploadingAction(
    public val navigator: NavController,
) : (String) -> kotlin.Unit {
  public override operator fun invoke(uploadId: String): kotlin.Unit = navigator.navigate(route
      = Routes.Uploading(uploadId), builder = RecordNavOptions)
}
