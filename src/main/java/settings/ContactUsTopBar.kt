/*
 * Builds the top bar's actions. While isLoading is true it shows a spinner, and otherwise a Send
 * button. The button launches SendContactMessage in the view model's scope with the text the
 * message state holds at click time. The caller must pass a fresh isLoading value, because this
 * code never reads the view model's state itself.
 */
package settings

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import app.fenberen.settings.ui.ContactUsContext
import app.fenberen.settings.ui.ContactUsSource
import kotlinx.coroutines.launch

internal fun ContactUsTopBar(
    isLoading: Boolean,
    viewModel: ContactUsViewModel,
    context: Context,
    recordingId: String?,
    source: ContactUsSource,
    contactContext: ContactUsContext,
    contentColor: Color,
    message: MutableState<String>
): @Composable RowScope.() -> Unit = {
    if (isLoading) {
        // The empty onClick makes taps do nothing during a send, and the icon button gives the
        // spinner an action's size.
        IconButton(onClick = {}) {
            CircularProgressIndicator()
        }
    } else {
        TextButton(
            onClick = {
                viewModel.viewModelScope.launch {
                    // viewModelScope keeps the send running if this bar leaves composition.
                    // message.value is read inside the click, so the latest typed text is sent.
                    SendContactMessage(
                        viewModel = viewModel,
                        message = message.value,
                        context = context,
                        recordingId = recordingId,
                        source = source,
                        contactContext = contactContext
                    )
                }
            },
            // Sending is only possible once the user has typed something
            enabled = message.value.isNotBlank(),
            colors = ButtonDefaults.textButtonColors(contentColor = contentColor),
        ) {
            // Shown only when not loading. A blank message keeps it disabled.
            Text("Send")
        }
    }
}
