/*
 * A full-width row holding the emoji, then a column with the primary caption and the optional
 * secondary line. The parts are spaced 12 dp apart and centered vertically, and the whole row is
 * one click target.
 */
package app.fenberen.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A tappable option: an emoji, a caption and, below it, an optional second line. */
@Composable
fun TextOptionRow(
    emoji: String,
    primaryText: String,
    modifier: Modifier = Modifier,
    secondaryText: String? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
  // The caller's modifier comes first, then clickable, then padding, so the 8 dp vertical padding
  // lies inside the tap area. Setting enabled to false stops clicks but does not change the
  // colors.
  Row(
      modifier = modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(vertical = 8.dp),
      horizontalArrangement = Arrangement.spacedBy(12.dp),
      verticalAlignment = Alignment.CenterVertically,
  ) {
    Text(text = emoji, fontSize = 24.sp)
    Column {
      Text(text = primaryText, color = MaterialTheme.colorScheme.onSurface, fontSize = 16.sp)
      // Only null hides the second line; an empty string still adds an empty Text.
      if (secondaryText != null) {
        Text(text = secondaryText, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
      }
    }
  }
}
