/*
 * Wraps a NavController as a no-argument callback that navigates to Record.
 */
package app.fenberen.android

import androidx.navigation.NavController

public class NavigateRecordAction(
    public val navigator: NavController,
) : () -> kotlin.Unit {
  public override operator fun invoke(): kotlin.Unit = navigator.navigate(route = Routes.Record)
}
