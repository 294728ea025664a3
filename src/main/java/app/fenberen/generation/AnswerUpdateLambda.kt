package app.fenberen.generation

import analytics.Analytics
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * One-argument lambdas that capture an index: answering a quiz question, prefetching the next
 * two lazy items, focus requests, placing a placeable above its position and inserting a
 * collection into a list.
 */
class AnswerUpdateLambda(
    private val index: Int,
    private val kind: Int,
    private val state: Any?,
) : Function1<Any?, Any?> {
    constructor(index: Int, collection: Collection<*>) : this(index, 4, collection)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(`$receiver`: Any?): Any? = when (kind) {
        0 -> {
            val answerIndex = (`$receiver` as Number).toInt()
            val viewModel = state as QuizViewModel
            val uiState = viewModel.uiState
            // A question is answered at most once; a repeat only logs. The analytics event below
            // fires in both cases.
            val previousAttempt = uiState.value.questions[index].attempt
            if (previousAttempt == null) {
                val correctIndex = uiState.value.questions[index].question.correctAnswerIndex
                val attempt = AnswerAttempt(answerIndex, correctIndex)
                val current = uiState.value
                // Every item and attempt is rebuilt into a new list, so the list already in the
                // state is never changed in place.
                val questions = current.questions.mapIndexed { position, item ->
                    if (position == index) {
                        // The state is read again here. If an attempt has appeared since the check
                        // above, this throws rather than overwriting it.
                        if (item.attempt != null) {
                            throw IllegalStateException("Answer attempt already set")
                        }
                        QuizAnswerItem(item.question.copy(), attempt)
                    } else {
                        val copiedAttempt = item.attempt?.let {
                            AnswerAttempt(it.selectedIndex, it.correctIndex)
                        }
                        QuizAnswerItem(item.question.copy(), copiedAttempt)
                    }
                }
                // afterAnswer receives the rebuilt state along with the index that was just
                // answered.
                val updated = QuizUiState.afterAnswer(current.copy(questions = questions), index)
                viewModel.mutableUiState.value = updated
            } else {
                Timber.i("Attempted to answer question again")
            }
            Analytics.logEvent("answerQuizQuestion", null)
            Unit
        }

        1 -> {
            val prefetchScope = `$receiver` as F.E_2
            (state as E.x_2).a
            val snapshot = i0.q_2.c()
            val readObserver = snapshot?.e()
            i0.q_2.f(snapshot, i0.q_2.d(snapshot), readObserver)
            // This queues index and index + 1. Nothing is queued while prefetchState.c is null.
            for (offset in 0 until 2) {
                val prefetchIndex = index + offset
                val constraints = F.H_2.a
                val prefetchState = prefetchScope.b
                val handle = prefetchState.c
                if (handle != null) {
                    prefetchScope.a.add(F.a0_2(handle, prefetchIndex, constraints, prefetchState.b))
                }
            }
            Unit
        }

        2 -> {
            // The flag is set before L0 runs, so it stays true even if L0 throws.
            val node = `$receiver` as p0.t_2
            (state as Ref.BooleanRef).element = true
            node.L0(index)
        }

        3 -> {
            // The y offset is the negated index. For example, index 12 places it at 0, -12.
            G0.V_2.d(`$receiver` as G0.V_2, state as G0.W_2, 0, -index)
            Unit
        }

        // This inserts at index. An index greater than the list size throws
        // IndexOutOfBoundsException.
        4 -> (`$receiver` as MutableList<Any?>).addAll(index, state as Collection<Any?>)

        else -> {
            // The L0 result is both stored in the ObjectRef and returned.
            val focused = (`$receiver` as p0.t_2).L0(index)
            (state as Ref.ObjectRef<Any?>).element = focused
            focused
        }
    }
}
