/*
 * Loads the folder list from the view model's folder repository and writes it into the screen
 * state, using label to resume after S.m suspends. The result is read from a p7.n_2 wrapper. The
 * state changes only when that value is not a p7.m_2.
 */
package createnote

import R7.S
import R7.c0_2
import app.fenberen.notes.api.Folder
import io.sentry.util.q_2
import p7.A_2

class LoadFoldersCoroutine(
    val viewModel: CreateTextNoteViewModel,
    completion: t7.c_2?
) : v7.j_2(2, completion), D7.d_2 {
    var label = 0

    override fun create(value: Any?, completion: t7.c_2?): t7.c_2 {
        return LoadFoldersCoroutine(viewModel, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as t7.c_2) as LoadFoldersCoroutine).invokeSuspend(A_2.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        val suspended = u7.a_2.COROUTINE_SUSPENDED
        // Label 0 is a fresh start and label 1 is a resume after suspension; any other label
        // throws.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            q_2.o(outcome)
        } else {
            q_2.o(outcome)
            val folders = viewModel.folderRepository.folders()
            label = 1
            outcome = S.m(folders, this)
            if (outcome == suspended) {
                return suspended
            }
        }
        val value = (outcome as p7.n_2).q
        if (value !is p7.m_2) {
            @Suppress("UNCHECKED_CAST")
            val list = value as List<Folder>
            var stateFlow: c0_2
            var current: Any?
            do {
                stateFlow = viewModel.state
                current = stateFlow.value
                val state = current as CreateTextNoteViewState
                val folder = q7.m_2.Z(list) as Folder?
            } while (!stateFlow.g(current,
                    state.copy(showFoldersSelector = list.size > 1, folder = folder, folders = list)))
        }
        p7.n_2.a(value)
        return A_2.a
    }
}
