/*
 * Each text is a composable lambda that reads its string resource only when it composes, so the
 * Settings screen can pass it straight into a dialog or button slot and the current locale's text
 * is shown.
 */
package settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.fenberen.R

/** The fixed texts of the Settings screen's dialogs and upgrade button, as composable slots. */
internal object SettingsTexts {
    val signOutTitle: @Composable () -> Unit = { Text(stringResource(R.string.sign_out_dialog_title)) }
    val signOutText: @Composable () -> Unit = { Text(stringResource(R.string.sign_out_dialog_text)) }
    val deleteAccountTitle: @Composable () -> Unit = { Text(stringResource(R.string.delete_account_dialog_title)) }
    val deleteAccountText: @Composable () -> Unit = { Text(stringResource(R.string.delete_account_dialog_text)) }
    val deleteConfirmTitle: @Composable () -> Unit = { Text(stringResource(R.string.delete_account_confirm_title)) }
    val deleteConfirmText: @Composable () -> Unit = { Text(stringResource(R.string.delete_account_confirm_text)) }
    /**
     * Has a RowScope receiver, which matches the content slot of a Material button.
     */
    val upgradeButtonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.upgrade_button_title)) }
}
