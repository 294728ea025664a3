/*
 * Composables for the note share UI: a row that opens a menu, and two dropdown menus whose items
 * each call one callback. The menus hold no state; whether they show and how they close are
 * decided by the caller through expanded and onDismissRequest.
 */
package app.fenberen.share

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.fenberen.components.TextOptionRow
import app.fenberen.generation.FeedbackScreenContent

/** The row that opens one of the share sheet's menus. */
@Composable
fun ShareMenuButton(modifier: Modifier, emoji: String, text: String, onClick: () -> Unit) {
    TextOptionRow(emoji = emoji, primaryText = text, modifier = modifier, onClick = onClick)
}

/** The summary's share options: as text, as plain text, as a PDF. */
@Composable
fun SummaryShareMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    onShareText: () -> Any?,
    onShareUnformattedText: () -> Any?,
    onExportPdf: () -> Any?,
) {
    // Each onClick wraps its callback so a function that returns a value fits the click type, and
    // the result is dropped; choosing an item does not close the menu by itself.
    DropdownMenu(expanded = expanded, onDismissRequest = onDismissRequest) {
        // The labels are passed straight as DropdownMenuItem's text, so each must be a composable
        // lambda.
        DropdownMenuItem(text = FeedbackScreenContent.shareTextOption, onClick = { onShareText() })
        DropdownMenuItem(text = FeedbackScreenContent.shareUnformattedTextOption, onClick = { onShareUnformattedText() })
        DropdownMenuItem(text = FeedbackScreenContent.exportAsPdfOption, onClick = { onExportPdf() })
    }
}

/** The transcript's share options: as text, as a PDF. */
@Composable
fun TranscriptShareMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    onShareText: () -> Any?,
    onExportPdf: () -> Any?,
) {
    DropdownMenu(expanded = expanded, onDismissRequest = onDismissRequest) {
        DropdownMenuItem(text = FeedbackScreenContent.transcriptShareTextOption, onClick = { onShareText() })
        DropdownMenuItem(text = FeedbackScreenContent.exportAsPdfOption, onClick = { onExportPdf() })
    }
}
