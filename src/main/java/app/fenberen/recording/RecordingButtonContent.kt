/*
 * Holds ready-made composable lambdas that a recording screen passes as slot content to buttons.
 * Each lambda resolves a localized string resource with getLocalizedStringRes when it is composed
 * and shows it as a Text. The RowScope receiver lets the label sit inside a Material button's
 * content row. The one exception, PRIVACY_CONSENT_TEXT, uses an AnimatedVisibilityScope receiver
 * and draws a centered consent sentence with two tappable link spans. A tap finds the URL
 * annotation under the tapped character and opens it through the platform URI handler.
 */
package app.fenberen.recording

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fenberen.R
import app.fenberen.compose.getLocalizedStringRes

object RecordingButtonContent {
    /**
     * Label for the button that closes the phone call error dialog.
     */
    val PHONE_CALL_ERROR_OK_BUTTON: @Composable RowScope.() -> Unit = {
        Text(
            text =
                getLocalizedStringRes(
                    resource = R.string.phone_call_error_ok_button,
                ),
        )
    }

    val PRIVACY_CONSENT_TEXT: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Read from the composition local here, inside the composable, because it is not
            // available outside composition.
            val uriHandler = LocalUriHandler.current
            // Rebuilt on every recomposition because MaterialTheme colors are read while building
            // it. That new instance also renews the remembered click handler below.
            val annotatedString =
                buildAnnotatedString {
                    // This text is plain and carries no annotation, so tapping it does nothing.
                    // Unlike the button labels, it is a fixed English literal rather than a string
                    // resource.
                    append("By recording, you confirm you have permission to record in accordance with our ")

                    // Privacy Policy link
                    pushStringAnnotation(tag = "URL", annotation = "https://recorder.example/privacy")
                    // The style only makes the link look like a link. Tap handling depends on the
                    // "URL" string annotation pushed just before it.
                    withStyle(
                        SpanStyle(
                            color = MaterialTheme.colorScheme.primary,
                            textDecoration = TextDecoration.Underline,
                        ),
                    ) {
                        // Because the annotation is pushed just before this span and popped just
                        // after, its range covers exactly these characters.
                        append("Privacy Policy")
                    }
                    // This closes the privacy annotation, whose style span withStyle has already
                    // closed. Without it, the following text would also open the privacy page.
                    pop()

                    // This separator lies outside both annotations, so tapping it opens nothing.
                    append(" and ")

                    // Terms of Use link
                    pushStringAnnotation(tag = "URL", annotation = "https://recorder.example/tos")
                    // Uses the same link styling as the first link, so both links look alike.
                    withStyle(
                        SpanStyle(
                            color = MaterialTheme.colorScheme.primary,
                            textDecoration = TextDecoration.Underline,
                        ),
                    ) {
                        append("Terms of Use")
                    }
                    // This closes the second annotation, so its range ends at the last character
                    // of the link text.
                    pop()
                }
            // This base style applies to the whole sentence. The link spans override only its
            // color and decoration.
            val style =
                TextStyle(
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                )
            // Opens the URL of the tapped link
            val onClick: (Int) -> Unit =
                remember(annotatedString, uriHandler) {
                    { offset ->
                        annotatedString
                            .getStringAnnotations(tag = "URL", start = offset, end = offset)
                            .firstOrNull()
                            ?.let { uriHandler.openUri(it.item) }
                    }
                }
            // ClickableText reports the character offset of a tap. Querying with start = end =
            // offset returns only annotations that cover that character. For example, a tap on the
            // first letter of "Privacy Policy" finds the privacy URL, while a tap on " and " finds
            // none.
            ClickableText(
                text = annotatedString,
                modifier = Modifier.padding(horizontal = 32.dp),
                style = style,
                onClick = onClick,
            )
            // Leaves 8dp of space below the consent text.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }

    val START_RECORDING_BUTTON: @Composable RowScope.() -> Unit = {
        Text(
            text = getLocalizedStringRes(R.string.start_recording_button_title),
        )
    }

    val STOP_RECORDING_BUTTON: @Composable RowScope.() -> Unit = {
        Text(
            text =
                getLocalizedStringRes(
                    resource = R.string.stop_recording_button_title,
                ),
        )
    }

    val DELETE_RECORDING_BUTTON: @Composable RowScope.() -> Unit = {
        Text(
            text =
                getLocalizedStringRes(
                    resource = R.string.delete_recording_button_title,
                ),
        )
    }

    val RESUME_RECORDING_BUTTON: @Composable RowScope.() -> Unit = {
        Text(
            text =
                getLocalizedStringRes(
                    resource = R.string.resume_recording_button_title,
                ),
        )
    }

    /**
     * The 20dp horizontal padding makes this button wider than the other labels.
     */
    val SAVE_RECORDING_BUTTON: @Composable RowScope.() -> Unit = {
        Text(
            text =
                getLocalizedStringRes(
                    resource = R.string.save_recording_button_title,
                ),
            modifier = Modifier.padding(horizontal = 20.dp),
        )
    }

    /**
     * The 8dp vertical padding makes the agree button taller than the other buttons.
     */
    val CONSENT_AGREE_BUTTON: @Composable RowScope.() -> Unit = {
        Text(
            text = getLocalizedStringRes(R.string.consent_agree_button_title),
            modifier = Modifier.padding(vertical = 8.dp),
        )
    }

    /**
     * The error color marks this confirm action as destructive.
     */
    val DELETE_DIALOG_CONFIRM_BUTTON: @Composable RowScope.() -> Unit = {
        Text(
            text =
                getLocalizedStringRes(
                    resource = R.string.delete_recording_dialog_confirm,
                ),
            color = MaterialTheme.colorScheme.error,
        )
    }

    val DELETE_DIALOG_CANCEL_BUTTON: @Composable RowScope.() -> Unit = {
        Text(
            text =
                getLocalizedStringRes(
                    resource = R.string.delete_recording_dialog_cancel,
                ),
        )
    }

    /**
     * Label for the button that leads the user to permission settings.
     */
    val PERMISSION_SETTINGS_BUTTON: @Composable RowScope.() -> Unit = {
        Text(
            text =
                getLocalizedStringRes(
                    resource = R.string.permission_required_settings_button,
                ),
        )
    }

    val PERMISSION_CANCEL_BUTTON: @Composable RowScope.() -> Unit = {
        Text(
            text =
                getLocalizedStringRes(
                    resource = R.string.permission_required_cancel_button,
                ),
        )
    }
}
