/*
 * Holds composable slot lambdas for recording dialogs: a close icon plus titles and messages for
 * the phone call error, delete confirmation and permission-required dialogs. Each lambda resolves
 * its string resource when composed. The lambdas take no receiver, so they fit dialog slots that
 * provide no RowScope.
 */
package app.fenberen.recording

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.fenberen.R
import common.createCloseIcon
import app.fenberen.compose.getLocalizedStringRes

object RecordingDialogContent {
    /**
     * The localized content description is the text accessibility services announce for this icon,
     * which itself has no visible label.
     */
    val CLOSE_SCREEN_DESCRIPTION: @Composable () -> Unit = {
        Icon(
            imageVector = createCloseIcon(),
            contentDescription =
                getLocalizedStringRes(
                    resource = R.string.close_screen_button_content_description,
                ),
        )
    }

    /**
     * Title and message below form the pair shown when a phone call blocks recording.
     */
    val PHONE_CALL_ERROR_TITLE: @Composable () -> Unit = {
        Text(
            text =
                getLocalizedStringRes(
                    resource = R.string.phone_call_error_title,
                ),
        )
    }

    val PHONE_CALL_ERROR_MESSAGE: @Composable () -> Unit = {
        Text(
            text =
                getLocalizedStringRes(
                    resource = R.string.phone_call_error_message,
                ),
        )
    }

    /**
     * Delete confirmation title, shown together with the delete dialog buttons.
     */
    val DELETE_DIALOG_TITLE: @Composable () -> Unit = {
        Text(
            text =
                getLocalizedStringRes(
                    resource = R.string.delete_recording_dialog_title,
                ),
        )
    }

    val DELETE_DIALOG_MESSAGE: @Composable () -> Unit = {
        Text(
            text =
                getLocalizedStringRes(
                    resource = R.string.delete_recording_dialog_message,
                ),
        )
    }

    /**
     * Title of the dialog that appears when a required permission is missing.
     */
    val PERMISSION_REQUIRED_TITLE: @Composable () -> Unit = {
        Text(
            text =
                getLocalizedStringRes(
                    resource = R.string.permission_required_title,
                ),
        )
    }

    val PERMISSION_REQUIRED_MESSAGE: @Composable () -> Unit = {
        Text(
            text =
                getLocalizedStringRes(
                    resource = R.string.permission_required_message,
                ),
        )
    }
}
