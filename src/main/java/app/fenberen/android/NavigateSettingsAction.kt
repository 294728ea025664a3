/*
 * Turns a NavController into a no-argument callback that opens the Settings route.
 */
package app.fenberen.android

import androidx.navigation.NavController

public class NavigateSettingsAction(
    public val navigator: NavController,
) : () -> kotlin.Unit {
  public override operator fun invoke(): kotlin.Unit = navigator.navigate(route =
      Routes.Settings)
}
