/*
 * Running it hands the PDF work to a separate coroutine, so its own body finishes at once.
 */
package createnote

import O7.E_2
import android.net.Uri
import androidx.lifecycle.viewModelScope
import io.sentry.util.q_2
import p7.A_2

/**
 * Launches ImportPdfCoroutine in the view model scope and returns without waiting for the extraction to
 * finish.
 */
class PdfUriLoader(
    val viewModel: CreateTextNoteViewModel,
    val uri: Uri,
    completion: t7.c_2?
) : v7.j_2(2, completion), D7.d_2 {

    override fun create(value: Any?, completion: t7.c_2?): t7.c_2 {
        return PdfUriLoader(viewModel, uri, completion)
    }

    /**
     * Creates a fresh copy, runs its body directly and returns unit whatever invokeSuspend gives
     * back.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val loader = create(scope, completion as t7.c_2) as PdfUriLoader
        val unit = A_2.a
        loader.invokeSuspend(unit)
        return unit
    }

    override fun invokeSuspend(result: Any?): Any? {
        q_2.o(result)
        val scope = viewModel.viewModelScope
        // The new ImportPdfCoroutine gets a null completion and the view model's own scope, not
        // anything passed to create.
        E_2.x(scope, V7.d_2.r, ImportPdfCoroutine(viewModel, uri, null), 2)
        return A_2.a
    }
}
