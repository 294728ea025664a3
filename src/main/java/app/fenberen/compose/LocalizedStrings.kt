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
