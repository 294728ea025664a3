/*
 * Builds the share sheet's option list from a ShareViewState: a link-share row, a public-link
 * switch, a summary dropdown, and optional transcript, flashcard and quiz export rows. Flags in
 * the view state decide whether each row is shown or enabled, so the sheet recomposes whenever
 * viewState changes. The linkShared flag and the expansion state of both dropdowns are
 * MutableStates owned by the caller and written here. Actions go to NoteShareViewModel or to the
 * system share chooser. The link row calls onDismiss itself, and the two menus are handed
 * onDismiss.
 */
package app.fenberen.generation

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fenberen.R
import app.fenberen.components.TextOptionRow
import app.fenberen.notes.api.NotePrivacyStatus

/** Content of the modal bottom sheet that offers the ways to share a note. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColumnScope.ShareNoteSheet(
    noteId: String,
    viewState: State<ShareViewState>,
    onDismiss: () -> Unit,
    context: Context,
    viewModel: NoteShareViewModel,
    linkShared: MutableState<Boolean>,
    shareMenuExpanded: MutableState<Boolean>,
    exportMenuExpanded: MutableState<Boolean>,
) {
  // Children are spaced 16dp apart; the divider's own vertical padding adds to that gap.
  Column(
      modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp).fillMaxWidth(),
      verticalArrangement = Arrangement.spacedBy(16.dp),
  ) {
    Text(
        text = stringResource(R.string.share_note_title),
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold,
    )
    // Appending noteId to a fixed base gives the link that the row shows as its secondary text.
    val shareLinkUrl = "https://notesapp.example/notes/$noteId"
    // When link sharing is disabled the row stays visible and is only made non-clickable.
    TextOptionRow(
        emoji = "\ud83d\udd17",
        primaryText = stringResource(R.string.share_link_to_entire_note_button_caption),
        secondaryText = shareLinkUrl,
        enabled = !viewState.value.isLinkSharingDisabled,
        onClick =
            remember(viewState, onDismiss, context, noteId) {
              {
                // A chooser with a null title lets the system supply its default heading. The
                // plain-text EXTRA_TEXT carries the same noteId-based link that the row displays.
                context.startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND)
                            .setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, "https://notesapp.example/notes/$noteId"),
                        null,
                    ))
                // This is set once the chooser has been launched, not when the user finishes
                // sharing. After that the sheet is closed.
                linkShared.value = true
                onDismiss()
              }
            },
    )
    // The visibility toggle is only offered while link sharing is possible.
    if (!viewState.value.isLinkSharingDisabled) {
      Row(
          modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
          horizontalArrangement = Arrangement.SpaceEvenly,
          verticalAlignment = Alignment.CenterVertically,
      ) {
        Text(
            text = stringResource(R.string.web_link_privacy_setting),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
        // Only NotePrivacyStatus.Public shows the switch as on; every other status shows it off.
        // Toggling passes the new checked value straight to setLinkPublic.
        Switch(
            checked = viewState.value.privacyStatus == NotePrivacyStatus.Public,
            onCheckedChange =
                remember(viewModel) { { isPublic: Boolean -> viewModel.setLinkPublic(isPublic) } },
        )
      }
    }
    // Separates the link controls above from the summary and export options below.
    HorizontalDivider(modifier = Modifier.padding(vertical = 16.dp))
    // Expansion is written straight into the caller's state, so the caller or the menu can also
    // collapse it.
    ExposedDropdownMenuBox(
        expanded = shareMenuExpanded.value,
        onExpandedChange =
            remember { { expanded: Boolean -> shareMenuExpanded.value = expanded } },
    ) {
      // Receives the same expanded state and onDismiss as the box, so the menu can act on both.
      SummaryMenu(onDismiss, context, viewState, viewModel, shareMenuExpanded)
    }
    // The transcript export menu appears only when the view state allows it. It uses its own
    // expansion state, so the two menus open independently.
    if (viewState.value.showExportTranscript) {
      ExposedDropdownMenuBox(
          expanded = exportMenuExpanded.value,
          onExpandedChange =
              remember { { expanded: Boolean -> exportMenuExpanded.value = expanded } },
      ) {
        TranscriptMenu(onDismiss, context, viewState, viewModel, exportMenuExpanded)
      }
    }
    // This action goes to the view model and leaves the sheet open, because onDismiss is not
    // called here.
    if (viewState.value.showExportFlashcards) {
      TextOptionRow(
          emoji = "\ud83c\udccf",
          primaryText = stringResource(R.string.export_flashcards_anki),
          onClick = remember(viewModel, context) { { viewModel.exportFlashcards(context) } },
      )
    }
    if (viewState.value.showExportQuiz) {
      // stringResource is composable and cannot be called inside the click lambda, so the title is
      // resolved here. It is also a remember key, so a changed string rebuilds the lambda.
      val shareQuizText = stringResource(R.string.share_quiz)
      TextOptionRow(
          emoji = "\ud83e\udd13",
          primaryText = stringResource(R.string.share_quiz),
          onClick =
              remember(viewModel, context, shareQuizText) {
                { viewModel.exportQuiz(context, title = shareQuizText, shareAsLink = false) }
              },
      )
    }
  }
}
