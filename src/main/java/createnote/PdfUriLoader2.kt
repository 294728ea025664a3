package createnote

import R7.c0_2
import android.net.Uri
import io.sentry.util.h_2
import io.sentry.util.q_2
import p7.A_2
import timber.log.Timber

class PdfUriLoader2(
    val viewModel: FolderFilterViewModel,
    val uri: Uri,
    completion: t7.c_2?
) : v7.j_2(2, completion), D7.d_2 {
    var label = 0

    override fun create(value: Any?, completion: t7.c_2?): t7.c_2 {
        return PdfUriLoader2(viewModel, uri, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as t7.c_2) as PdfUriLoader2).invokeSuspend(A_2.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = u7.a_2.COROUTINE_SUSPENDED
        val value: Any?
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            q_2.o(result)
            // On resume the extraction result arrives wrapped. A p7.m_2 value is handled as a
            // failure below.
            value = (result as p7.n_2).q
        } else {
            q_2.o(result)
            label = 1
            value = h_2.j(viewModel.pdfSource, uri, this)
            if (value == suspended) {
                return suspended
            }
        }
        val stateFlow: c0_2 = viewModel.state
        // The compare-and-set loop retries until g succeeds against an unchanged state, so a
        // concurrent update is not overwritten. Empty text counts as a PDF error. Otherwise the
        // text is stored and submit is enabled.
        if (value !is p7.m_2) {
            val text = value as String
            var current: Any?
            do {
                current = stateFlow.value
                val state = current as CreateTextNoteViewState
            } while (!stateFlow.g(current,
                    if (text.length == 0) state.copy(pdfProcessingError = true)
                    else state.copy(text = text, submitEnabled = true)))
        }
        val error: Throwable? = p7.n_2.a(value)
        // On failure the error is logged first, then the error flag is set with the same retry
        // loop.
        if (error != null) {
            Timber.a.c("Failed to extract text from PDF", error)
            var current: Any?
            do {
                current = stateFlow.value
            } while (!stateFlow.g(current, (current as CreateTextNoteViewState).copy(pdfProcessingError = true)))
        }
        return A_2.a
    }
}
