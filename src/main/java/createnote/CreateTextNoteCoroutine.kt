package createnote

import R7.c0_2
import io.sentry.util.q_2
import p7.A_2

/**
 * Submits the current url with the selected folder id, then updates CreateUrlNoteViewState
 * according to the outcome.
 */
class CreateTextNoteCoroutine(
    val viewModel: CreateTextNoteViewModel,
    completion: t7.c_2?
) : v7.j_2(2, completion), D7.d_2 {
    var label = 0

    override fun create(value: Any?, completion: t7.c_2?): t7.c_2 {
        return CreateTextNoteCoroutine(viewModel, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as t7.c_2) as CreateTextNoteCoroutine).invokeSuspend(A_2.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = u7.a_2.COROUTINE_SUSPENDED
        // State is read here, so the same flow serves both the first run and the resume.
        val stateFlow: c0_2 = viewModel.state
        val value: Any?
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            q_2.o(result)
            value = (result as p7.n_2).q
        } else {
            q_2.o(result)
            // Url and folder are read before the request, so later edits are not included.
            val url = (stateFlow.value as CreateUrlNoteViewState).url
            val folder = (stateFlow.value as CreateUrlNoteViewState).folder
            val folderId = folder?.id
            label = 1
            value = viewModel.noteRepository.createNoteFromUrl(url, folderId, this)
            if (value == suspended) {
                return suspended
            }
        }
        if (value !is p7.m_2) {
            var current: Any?
            do {
                current = stateFlow.value
            } while (!stateFlow.g(current, CreateUrlNoteViewState.copy(current as CreateUrlNoteViewState, null, false, false, null, null, 495)))
        }
        if (p7.n_2.a(value) != null) {
            var current: Any?
            do {
                current = stateFlow.value
            } while (!stateFlow.g(current, CreateUrlNoteViewState.copy(current as CreateUrlNoteViewState, null, false, false, null, null, 503)))
        }
        return A_2.a
    }
}
