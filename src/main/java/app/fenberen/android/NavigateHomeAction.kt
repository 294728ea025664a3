package app.fenberen.android

import androidx.navigation.NavController

public class NavigateHomeAction(
    public val navigator: NavController,
) : () -> kotlin.Unit {
  /**
   * Opens Home with no folder, using HomeNavOptions.
   */
  public override operator fun invoke(): kotlin.Unit = navigator.navigate(route = Routes.Home(null),
      builder = HomeNavOptions)
}
