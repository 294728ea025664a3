/*
 * Nav-options builder that pops the back stack up to the Record route, with pop settings from
 * NavigationLambda.popUpToRecord.
 */
package app.fenberen.android

import androidx.navigation.NavOptionsBuilder
import app.launch.NavigationLambda

public object RecordNavOptions : (NavOptionsBuilder) -> kotlin.Unit {
  public override operator fun invoke(navOptionsBuilder: NavOptionsBuilder):
      kotlin.Unit {
    navOptionsBuilder.popUpTo(Routes.Record, NavigationLambda.popUpToRecord)
  }
}
