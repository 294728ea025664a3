/*
 * Two fixed Color constants, accent and accentDark, read directly rather than through
 * MaterialTheme.
 */
package app.fenberen.theme

import androidx.compose.ui.graphics.Color

/** The app's own colours beside the Material colour scheme. */
object AppColors {
    /** The accent of primary actions such as Upgrade and Send. */
    val accent = Color(0xFF5B5BD6)
    val accentDark = Color(0xFF8F8FF0)
}
