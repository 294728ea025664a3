package createnote

import R7.c0_2
import io.sentry.util.q_2
import p7.A_2

/**
 * Creates a note from the current text and selected folder, then flags either navigation home or a
 * creation error.
 */
class SubmitNoteCoroutine(
    val viewModel: FolderFilterViewModel,
    completion: t7.c_2?
) : v7.j_2(2, completion), D7.d_2 {
    var label = 0

    override fun create(value: Any?, completion: t7.c_2?): t7.c_2 {
        return SubmitNoteCoroutine(viewModel, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as t7.c_2) as SubmitNoteCoroutine).invokeSuspend(A_2.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = u7.a_2.COROUTINE_SUSPENDED
        val value: Any?
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            q_2.o(result)
            value = (result as p7.n_2).q
        } else {
            q_2.o(result)
            val noteRepository = viewModel.noteRepository
            val stateFlow: c0_2 = viewModel.state
            // Text and folder are read once before the request, so edits made while it runs are
            // not sent.
            val text = (stateFlow.value as CreateTextNoteViewState).text
            val folder = (stateFlow.value as CreateTextNoteViewState).folder
            // With no folder selected, a null folder id is passed.
            val folderId = folder?.id
            label = 1
            value = noteRepository.createNoteFromText(text, folderId, this)
            if (value == suspended) {
                return suspended
            }
        }
        // Success sets only navigateHome. The creating and noteCreationError flags are not changed
        // here.
        if (value !is p7.m_2) {
            val stateFlow: c0_2 = viewModel.state
            var current: Any?
            do {
                current = stateFlow.value
            } while (!stateFlow.g(current, (current as CreateTextNoteViewState).copy(navigateHome = true)))
        }
        // Failure sets noteCreationError. Exactly one of the two branches applies to a given
        // result.
        if (p7.n_2.a(value) != null) {
            val stateFlow: c0_2 = viewModel.state
            var current: Any?
            do {
                current = stateFlow.value
            } while (!stateFlow.g(current, (current as CreateTextNoteViewState).copy(noteCreationError = true)))
        }
        return A_2.a
    }
}
