/*
 * Renders the move-notes screen from one MoveNotesViewModel and its state: the top bar shows a
 * Move button or, while saving, a caption, and the body is the selectable note list. Taps flow to
 * moveNotesToFolder and setNoteSelection, and every redraw reads state.value, so each new state
 * from the view model updates both parts.
 */
package app.fenberen.home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fenberen.R

/**
 * Top bar actions: a caption while the notes are saved, otherwise the button that moves them.
 */
@Composable
internal fun RowScope.MoveNotesTopBarActions(
  viewModel: MoveNotesViewModel,
  state: State<MoveNotesViewState>
) {
  // While saving, the caption replaces the button, so a second move cannot start until `isMoving`
  // clears.
  if (state.value.isMoving) {
    // Padded only at its end, so the caption sits clear of the bar's trailing edge.
    Text(
      text = stringResource(R.string.saving_notes_caption),
      modifier = Modifier.padding(end = 8.dp),
      fontSize = 18.sp,
      fontWeight = FontWeight.Medium,
    )
  } else {
    // Enabled only when the state reports `moveEnabled`.
    Button(
      onClick = viewModel::moveNotesToFolder,
      enabled = state.value.moveEnabled,
    ) {
      Text("Move")
    }
  }
}

/**
 * Reads state.value while composing, so each new state rebuilds the list; selection changes go
 * back through setNoteSelection.
 */
@Composable
internal fun MoveNotesScreenContent(
  innerPadding: PaddingValues,
  viewModel: MoveNotesViewModel,
  state: State<MoveNotesViewState>
) {
  MoveNotesList(innerPadding, state.value, viewModel::setNoteSelection)
}
