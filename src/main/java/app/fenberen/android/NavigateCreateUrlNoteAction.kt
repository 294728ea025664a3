/*
 * Exposes a NavController as a no-argument callback that navigates to the CreateUrlNote route.
 */
package app.fenberen.android

import androidx.navigation.NavController

public class NavigateCreateUrlNoteAction(
    public val navigator: NavController,
) : () -> kotlin.Unit {
  public override operator fun invoke(): kotlin.Unit = navigator.navigate(route =
      Routes.CreateUrlNote)
}
