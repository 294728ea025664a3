/*
 * Reads no dark-mode setting itself. The caller passes darkTheme, as the developer settings screen
 * does from isSystemInDarkTheme(), and content renders inside MaterialTheme with AppTypography's
 * typography.
 */
package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import app.fenberen.components.AppTypography

/**
 * The app's Material theme: the plain light or dark color scheme and Plus Jakarta Sans on every
 * text style.
 */
@Composable
fun AppTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = if (darkTheme) darkColorScheme() else lightColorScheme(),
        typography = AppTypography.typography,
        content = content
    )
}
