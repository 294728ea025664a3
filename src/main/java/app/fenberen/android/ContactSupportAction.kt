package app.fenberen.android

import app.fenberen.settings.ui.ContactUsContext
import app.fenberen.settings.ui.ContactUsSource

class ContactSupportAction(
    val navController: B2.Q,
) : () -> Unit {

    override fun invoke() {
        // Context and source are fixed, and no recording id is given, unlike the quiz report path.
        B2.Q.p(
            navController,
            Routes.Contact(
                context = ContactUsContext.ContactSupport,
                source = ContactUsSource.HelpCenter,
            ),
            null,
            6,
        )
    }
}
