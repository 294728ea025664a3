/*
 * Shows the PDF error message once for each raised pdfProcessingError, then clears the flag in
 * CreateTextNoteViewModel's state. ImportPdfCoroutine is what sets the flag.
 */
package createnote

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the message in the snackbar, and only while the view state reports a PDF processing error.
 */
class PdfErrorSnackbarCoroutine(
    val snackbarHostState: SnackbarHostState,
    val message: String,
    val viewModel: CreateTextNoteViewModel,
    val viewState: State<CreateTextNoteViewState>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // When no error is set, it returns without showing anything or touching the flag.
        if (!viewState.value.pdfProcessingError) {
            return
        }
        // showSnackbar suspends until the snackbar is dismissed or times out, so the flag stays
        // set while the message is visible and is cleared only afterwards.
        snackbarHostState.showSnackbar(message)
        // The snackbar was shown, so the error flag is cleared
        var current: CreateTextNoteViewState
        do {
            val stateFlow = viewModel.state
            current = stateFlow.value
        } while (!stateFlow.compareAndSet(current, current.copy(pdfProcessingError = false)))
    }
}
