/*
 * Runs one of several small actions chosen by taskId on a single untyped payload and returns the
 * result. The actions are a pixel size, a snackbar dismissal, a checked preferences file path, or
 * a state update that launches note creation. Ids without a branch return Unit.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.media.MediaCodec
import android.media.MediaFormat
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import androidx.compose.material3.SnackbarData
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import createnote.CreateUrlNoteCoroutine
import createnote.CreateUrlNoteViewModel
import createnote.CreateUrlNoteViewState
import kotlinx.coroutines.launch

class MultiTaskFunction(
    val taskId: Int,
    val payload: Any?
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        return when (taskId) {
            0 -> {
                // Converts 125 dp with the payload's density; at density 2.0 this returns 250f.
                with(payload as Density) { 125.dp.toPx() }
            }

            1 -> {
                (payload as SnackbarData).dismiss()
                true
            }

            5 -> {
                throw NullPointerException()
            }

            25 -> {
                val file = (payload as Function0<*>).invoke() as File
                val name = file.name
                // Only the text after the last dot counts: settings.preferences_pb passes, while
                // settings.json or a name with no dot throws.
                if (name.substringAfterLast('.', "") != "preferences_pb") {
                    throw IllegalStateException(
                        "File extension for file: $file does not match required extension for Preferences file: preferences_pb"
                    )
                }
                file.absoluteFile
            }

            26 -> {
                val viewModel = payload as CreateUrlNoteViewModel
                // Retries until compareAndSet wins, so a concurrent state change is not
                // overwritten; only creating flips to true.
                do {
                    val stateFlow = viewModel.state
                    val current = stateFlow.value
                } while (!stateFlow.compareAndSet(current, (current as CreateUrlNoteViewState).copy(creating = true)))
                // Launched only after the state already shows creating = true.
                viewModel.viewModelScope.launch(block = CreateUrlNoteCoroutine(viewModel))
                Unit
            }

            else -> {
                Unit
            }
        }
    }
}
