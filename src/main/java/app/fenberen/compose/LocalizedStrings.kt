/*
 * Resolve string resources from the context provided to the composition. Being ReadOnlyComposable,
 * they only read composition locals and add no groups of their own.
 */
package app.fenberen.compose

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

@Composable
@ReadOnlyComposable
fun getLocalizedStringRes(@StringRes resource: Int): String {
    // The configuration is read so callers recompose when locale or configuration changes.
    LocalConfiguration.current
    return LocalContext.current.resources.getString(resource)
}

@Composable
@ReadOnlyComposable
fun getLocalizedFormattedString(@StringRes stringRes: Int, vararg formatArgs: Any): String {
    // The configuration is read so the formatted string follows configuration changes.
    LocalConfiguration.current
    // The spread passes each argument to Android's string formatting; a placeholder without a
    // matching argument makes getString throw.
    return LocalContext.current.resources.getString(stringRes, *formatArgs)
}

