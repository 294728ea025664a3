/*
 * Supplies button contents as composable lambdas held in properties, each drawing one Text.
 * Captions read their string resources during composition, so they follow the current locale.
 */
package app.fenberen.generation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.fenberen.R

/**
 * Each value is a RowScope lambda, so it fits a Material3 button's content slot directly. One
 * instance is shared by every caller.
 */
internal object ButtonCaptions {

    /**
     * fillMaxWidth with TextAlign.Start keeps the caption on the leading edge when the button is
     * wider than its text.
     */
    val chatButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.chat_button_caption),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 16.sp,
            textAlign = TextAlign.Start
        )
    }

    /**
     * No fontSize is set, so the size comes from the enclosing text style; only the weight
     * differs.
     */
    val reportIssueButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.report_an_issue_button_caption), fontWeight = FontWeight.SemiBold)
    }

    /**
     * The emoji are literal text, not resources, so they stay the same in every locale.
     */
    val thumbsUpButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "👍", fontSize = 40.sp)
    }

    /**
     * Uses the same 40.sp as the thumbs-up, so the pair matches.
     */
    val thumbsDownButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "👎", fontSize = 40.sp)
    }

    /**
     * The error colour marks the destructive choice.
     */
    val deleteConfirmButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.delete_note_confirmation_confirm),
            color = MaterialTheme.colorScheme.error
        )
    }

    /**
     * No colour is set, so cancel keeps the default content colour, unlike the confirm caption.
     */
    val deleteCancelButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.delete_note_confirmation_cancel))
    }

    /**
     * This is the platform's own OK string, localized by the system.
     */
    val okButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.ok))
    }
}
