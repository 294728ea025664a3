/*
 * Keeps the Material Share icon under one name, so screens share a single vector reference.
 */
package app.fenberen.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.ui.graphics.vector.ImageVector

/** The app's icons that several screens share. */
object AppIcons {
    val Share: ImageVector = Icons.Default.Share
}
