/*
 * Holds the report-an-issue caption as a composable row lambda, so it can be passed straight into
 * a button's content slot.
 */
package flashcards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.fenberen.R

/** Button captions of the flashcards screen. */
object FlashcardTexts {
    val contactButtonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.report_an_issue_button_caption))
    }
}
