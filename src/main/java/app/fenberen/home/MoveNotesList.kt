/*
 * Draws the note-selection list for moving notes into a folder, built from a MoveNotesViewState.
 * Each toggle is reported through onNoteSelectionChange with the note id and the new checked
 * value. The list keeps no state of its own, so a row changes only when the caller passes a new
 * state.
 */
package app.fenberen.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/**
 * Every note as a row with a check box; a checked note belongs in the folder. A tap anywhere on
 * the row toggles it.
 */
@Composable
internal fun MoveNotesList(
  innerPadding: PaddingValues,
  state: MoveNotesViewState,
  onNoteSelectionChange: (String, Boolean) -> Unit,
) {
  Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
    val error = state.error
    // An error shows above whatever follows, including the spinner.
    if (error != null) {
      Text(error, modifier = Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error)
    }
    if (state.isLoading) {
      Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
      }
      // Returning here leaves the list out of the layout while loading, so no rows show under the
      // spinner.
      return@Column
    }
    LazyColumn(modifier = Modifier.fillMaxSize()) {
      // Keying by id keeps each row tied to its note when the list reorders or changes.
      items(state.notes, key = { it.id }) { note ->
        Row(
          modifier = Modifier
            .fillMaxWidth()
            .toggleable(note.checked, role = Role.Checkbox) { onNoteSelectionChange(note.id, it) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
          verticalAlignment = Alignment.CenterVertically,
          horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
          // onCheckedChange is null, so the box only draws the state. The row's toggleable handles
          // the tap and is announced as a single checkbox.
          Checkbox(checked = note.checked, onCheckedChange = null)
          Text(note.emoji.orEmpty())
          Column(modifier = Modifier.weight(1f)) {
            Text(note.title.orEmpty(), style = MaterialTheme.typography.bodyLarge)
            // A null folderEmoji leaves a leading space before the folder name.
            Text(
              "${note.folderEmoji.orEmpty()} ${note.folderName}",
              style = MaterialTheme.typography.bodySmall,
            )
          }
        }
      }
    }
  }
}
