/*
 * Top-level constants, so both themes and any screen read the same values.
 */
package theme

import androidx.compose.ui.graphics.Color

/** The accent of the light and the dark theme (the primary colour of their Material schemes). */
val accentColor = Color(0xFF6750A4)

val accentColorDark = Color(0xFFD0BCFF)
