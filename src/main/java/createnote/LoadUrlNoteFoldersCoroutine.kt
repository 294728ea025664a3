/*
 * Loads the folders from the view model's folderRepository into CreateUrlNoteViewModel's state,
 * written as an explicit resumable state machine. invoke starts a fresh instance, label records
 * whether it has already suspended, and invokeSuspend continues from that point.
 */
package createnote

import R7.S
import R7.c0_2
import app.fenberen.notes.api.Folder
import io.sentry.util.q_2
import p7.A_2

/**
 * Loads the folders for CreateUrlNoteViewState. It is launched from the init block of
 * CreateUrlNoteViewModel.
 */
class LoadUrlNoteFoldersCoroutine(
    val viewModel: CreateUrlNoteViewModel,
    completion: t7.c_2?
) : v7.j_2(2, completion), D7.d_2 {
    /**
     * 0 before the first step and 1 after the step that may suspend. Any other value makes
     * invokeSuspend throw.
     */
    var label = 0

    override fun create(value: Any?, completion: t7.c_2?): t7.c_2 {
        return LoadUrlNoteFoldersCoroutine(viewModel, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as t7.c_2) as LoadUrlNoteFoldersCoroutine).invokeSuspend(A_2.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        val suspended = u7.a_2.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            q_2.o(outcome)
        } else {
            q_2.o(outcome)
            val folders = viewModel.folderRepository.folders()
            // label is set before the call that may suspend, so a resume takes the label-1 path
            // and does not load the folders again.
            label = 1
            outcome = S.m(folders, this)
            if (outcome == suspended) {
                return suspended
            }
        }
        val value = (outcome as p7.n_2).q
        if (value !is p7.m_2) {
            val list = value as List<*>
            var stateFlow: c0_2
            var current: Any?
            do {
                stateFlow = viewModel.state
                current = stateFlow.value
                val state = current as CreateUrlNoteViewState
                // Example: three folders make the argument passed as list.size > 1 true, and one
                // folder makes it false. The loop retries if the state changed in the meantime.
                val folder = q7.m_2.Z(list) as Folder?
            } while (!stateFlow.g(current, CreateUrlNoteViewState.copy(state, null, false, list.size > 1, folder, list, 63)))
        }
        p7.n_2.a(value)
        return A_2.a
    }
}
