/*
 * Opens the Contact route in the ContactSupport context with HelpCenter as its source, leaving
 * every other route field at its default.
 */
package app.fenberen.android

import androidx.navigation.NavController
import app.fenberen.settings.ui.ContactUsContext
import app.fenberen.settings.ui.ContactUsSource

class ContactSupportAction(
    val navController: NavController,
) : () -> Unit {

    override fun invoke() {
        navController.navigate(
            Routes.Contact(
                context = ContactUsContext.ContactSupport,
                source = ContactUsSource.HelpCenter,
            ),
        )
    }
}
