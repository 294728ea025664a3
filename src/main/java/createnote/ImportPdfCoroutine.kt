/*
 * Reads a picked PDF's text with PdfTextReader over the view model's pdfSource, then writes the
 * outcome into CreateTextNoteViewModel's state. That is either the text with submit enabled, or
 * pdfProcessingError, which PdfErrorSnackbarCoroutine later shows and clears.
 */
package createnote

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class ImportPdfCoroutine(
    val viewModel: CreateTextNoteViewModel,
    val uri: Uri,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val value = PdfTextReader(viewModel.pdfSource, uri).read()
        val stateFlow = viewModel.state
        // The compare-and-set loop retries until g succeeds against an unchanged state, so a
        // concurrent update is not overwritten. Empty text counts as a PDF error. Otherwise the
        // text is stored and submit is enabled.
        if (value.isSuccess) {
            // getOrThrow cannot throw here, since the success case was checked just above.
            val text = value.getOrThrow()
            var current: Any?
            do {
                current = stateFlow.value
                // Example: "" sets only the error flag and leaves the text and submit as they
                // were, while "Hi" replaces any earlier text and enables submit.
                val state = current as CreateTextNoteViewState
            } while (!stateFlow.compareAndSet(state,
                    if (text.length == 0) state.copy(pdfProcessingError = true)
                    else state.copy(text = text, submitEnabled = true)))
        }
        val error: Throwable? = value.exceptionOrNull()
        // On failure the error is logged first, then the error flag is set with the same retry
        // loop.
        if (error != null) {
            Timber.e(error, "Failed to extract text from PDF")
            var current: CreateTextNoteViewState
            do {
                current = stateFlow.value
            } while (!stateFlow.compareAndSet(current, current.copy(pdfProcessingError = true)))
        }
    }
}
