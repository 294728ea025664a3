/*
 * Hands SettingsScaffold its navigation callbacks. LoginAction and ContactSupportAction are built
 * again on each recomposition, because nothing here remembers them.
 */
package app.fenberen.android

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import settings.SettingsComposables

/** The Settings route: back pops it, signing out or deleting the account goes to Login, Contact us opens the contact form. */
@Composable
fun SettingsScreen(navController: NavHostController) {
    SettingsComposables.SettingsScaffold(
        navigateBack = { navController.popBackStack() },
        navigateToLogin = LoginAction(navController),
        navigateToContact = ContactSupportAction(navController),
    )
}
