package settings

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Data-class equality includes onClick, so items are equal only when they share the same lambda.
 */
internal data class SettingsItem(
    val icon: ImageVector,
    val title: String,
    val showArrow: Boolean,
    val foregroundColor: Color,
    val onClick: () -> Unit
)
