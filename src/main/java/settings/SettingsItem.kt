/*
 * One settings row: icon, title, color, whether a chevron shows, and its tap action.
 */
package settings

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

internal data class SettingsItem(
    val icon: Painter,
    val title: String,
    val showChevron: Boolean,
    val color: Color,
    val onClick: () -> Unit
)
