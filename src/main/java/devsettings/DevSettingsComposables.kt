/*
 * Holds the developer settings screen as a composable lambda field. @JvmField exposes it as a
 * plain field to Java callers, and it follows the system dark setting through AppTheme.
 */
package devsettings

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.storage.ApiSettings
import app.theme.AppTheme

/** The developer settings screen's content: the settings the app runs with, such as its backend. */
object DevSettingsComposables {
    @JvmField
    val content: @Composable () -> Unit = {
        AppTheme(isSystemInDarkTheme()) {
            Surface(Modifier.fillMaxSize()) {
                // safeDrawingPadding keeps the text clear of system bars before the extra 16dp
                // inset is added.
                Column(Modifier.safeDrawingPadding().padding(16.dp)) {
                    Text("Developer settings", style = MaterialTheme.typography.titleLarge)
                    Text("Backend address", Modifier.padding(top = 16.dp), style = MaterialTheme.typography.titleSmall)
                    // Read again on each recomposition, so it shows the backend address as
                    // ApiSettings resolves it at that moment.
                    Text(ApiSettings.baseUrl)
                }
            }
        }
    }
}
