/*
 * Turns a NavController into a callback that navigates to the MoveNotes route for a given folder
 * id.
 */
package app.fenberen.android

import androidx.navigation.NavController

public class MoveNotesAction(
    public val navigator: NavController,
) : (String) -> kotlin.Unit {
  public override operator fun invoke(folderId: String): kotlin.Unit = navigator.navigate(route
      = Routes.MoveNotes(folderId = folderId))
}
