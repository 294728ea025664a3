/*
 * Adapts a NavController into a (noteId, message) callback that opens the Contact route, always as
 * a support contact from the notes list.
 */
package app.fenberen.android

import androidx.navigation.NavController
import app.fenberen.settings.ui.ContactUsContext
import app.fenberen.settings.ui.ContactUsSource

public class NavigateContactAction(
    public val navigator: NavController,
) : (String, String) -> kotlin.Unit {
  public override operator fun invoke(noteId: String, message: String): kotlin.Unit =
      navigator.navigate(route = Routes.Contact(ContactUsContext.ContactSupport,
      ContactUsSource.NotesList, noteId, message))
}
