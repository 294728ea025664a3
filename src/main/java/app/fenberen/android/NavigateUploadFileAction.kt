/*
 * Gives a NavController a no-argument callback form that navigates to UploadFile.
 */
package app.fenberen.android

import androidx.navigation.NavController

public class NavigateUploadFileAction(
    public val navigator: NavController,
) : () -> kotlin.Unit {
  public override operator fun invoke(): kotlin.Unit = navigator.navigate(route =
      Routes.UploadFile)
}
