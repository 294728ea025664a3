/*
 * Builds the summary and transcript entries of the share sheet. Each entry is a menu button
 * anchored in an exposed dropdown box, plus a menu whose visibility is the caller's expanded
 * state. The button opens the menu, and the menu's dismiss request closes it. The share actions
 * are lambda objects that capture the dismiss callback, the view state or view model, and the
 * Context. remember keys each action on what it captures, so a new action is built only when one
 * of those changes.
 */
package app.fenberen.generation

import android.content.Context
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.MenuAnchorType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.fenberen.R
import app.fenberen.share.ShareMenuButton
import app.fenberen.share.SummaryShareMenu
import app.fenberen.share.TranscriptShareMenu

/** The share sheet's summary menu: share as text or plain text, or export as a PDF. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExposedDropdownMenuBoxScope.SummaryMenu(
    onDismiss: () -> Unit,
    context: Context,
    viewState: State<ShareViewState>,
    viewModel: NoteShareViewModel,
    expanded: MutableState<Boolean>,
) {
    // menuAnchor marks this button as the dropdown's anchor, one that cannot be typed into.
    ShareMenuButton(
        Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable),
        "📝",
        stringResource(R.string.share_note_summary_button_caption),
        remember { { expanded.value = true } },
    )
    // The two text actions differ only in the trailing number passed to TextShareAction.
    SummaryShareMenu(
        expanded = expanded.value,
        onDismissRequest = remember { { expanded.value = false } },
        onShareText = remember(onDismiss, context, viewState) { TextShareAction(onDismiss, viewState, context, 0) },
        onShareUnformattedText = remember(onDismiss, context, viewState) { TextShareAction(onDismiss, viewState, context, 1) },
        onExportPdf = remember(onDismiss, viewModel, context) { NoteDetailsActionLambda(onDismiss, viewModel, context) },
    )
}

/** The share sheet's transcript menu: share as text or export as a PDF. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExposedDropdownMenuBoxScope.TranscriptMenu(
    onDismiss: () -> Unit,
    context: Context,
    viewState: State<ShareViewState>,
    viewModel: NoteShareViewModel,
    expanded: MutableState<Boolean>,
) {
    ShareMenuButton(
        Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable),
        "📝",
        stringResource(R.string.share_transcript),
        remember { { expanded.value = true } },
    )
    // The PDF action is NoteExportLambda kind 0 with onDismiss in its third slot, so the sheet is
    // dismissed before the transcript file is written.
    TranscriptShareMenu(
        expanded = expanded.value,
        onDismissRequest = remember { { expanded.value = false } },
        onShareText = remember(onDismiss, context, viewState) { TextShareAction(onDismiss, viewState, context, 2) },
        onExportPdf = remember(onDismiss, viewModel, context) { NoteExportLambda(onDismiss, viewModel, context, 0) },
    )
}
