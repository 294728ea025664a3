package createnote

import R7.c0_2
import U.n2_2
import Y.Y_2
import io.sentry.util.q_2
import p7.A_2

/**
 * Shows the message in the snackbar, and only while the view state reports a PDF processing error.
 */
class CreateNoteCoroutine(
    val snackbarHostState: n2_2,
    val message: String,
    val viewModel: FolderFilterViewModel,
    val viewState: Y_2,
    completion: t7.c_2?
) : v7.j_2(2, completion), D7.d_2 {
    var label = 0

    override fun create(value: Any?, completion: t7.c_2?): t7.c_2 {
        return CreateNoteCoroutine(snackbarHostState, message, viewModel, viewState, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as t7.c_2) as CreateNoteCoroutine).invokeSuspend(A_2.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = u7.a_2.COROUTINE_SUSPENDED
        // Label 1 means the coroutine resumed after the snackbar suspended. Any other nonzero
        // label is an illegal resume.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            q_2.o(result)
        } else {
            q_2.o(result)
            // When no error is set, it returns without showing anything or touching the flag.
            if (!(viewState.value as CreateTextNoteViewState).pdfProcessingError) {
                return A_2.a
            }
            // The label is set before the call so that a later resume lands in the label 1 branch.
            label = 1
            if (n2_2.b(snackbarHostState, message, this, 14) == suspended) {
                return suspended
            }
        }
        // The snackbar was shown, so the error flag is cleared
        var stateFlow: c0_2
        var current: Any?
        do {
            stateFlow = viewModel.state
            current = stateFlow.value
        } while (!stateFlow.g(current, (current as CreateTextNoteViewState).copy(pdfProcessingError = false)))
        return A_2.a
    }
}
