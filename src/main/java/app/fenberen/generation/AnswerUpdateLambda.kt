/*
 * Runs one of five behaviours chosen by kind, each using the captured index and the captured
 * state. Each branch casts the receiver and the state to the types it expects, so pairing a kind
 * with the wrong state throws ClassCastException. Kind 0 and any value not listed fall to the else
 * branch.
 */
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
    /**
     * Fixes kind 4 and stores the collection as the state for the list-insert branch.
     */
    constructor(index: Int, collection: Collection<*>) : this(index, 4, collection)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(`$receiver`: Any?): Any? = when (kind) {
        1 -> {
            val prefetchScope = `$receiver` as F.E_2
            (state as E.x_2).a
            val snapshot = i0.q_2.c()
            val readObserver = snapshot?.e()
            i0.q_2.f(snapshot, i0.q_2.d(snapshot), readObserver)
            // Offsets 0 and 1 queue the index itself and the one after it, e.g. index 5 queues 5
            // and 6.
            for (offset in 0 until 2) {
                val prefetchIndex = index + offset
                val constraints = F.H_2.a
                val prefetchState = prefetchScope.b
                val handle = prefetchState.c
                // A prefetch is queued only while prefetchState.c is non-null; otherwise that
                // offset is skipped silently.
                if (handle != null) {
                    prefetchScope.a.add(F.a0_2(handle, prefetchIndex, constraints, prefetchState.b))
                }
            }
            Unit
        }

        2 -> {
            val node = `$receiver` as p0.t_2
            (state as Ref.BooleanRef).element = true
            node.L0(index)
        }

        3 -> {
            // The offset passed is the negated index, e.g. index 8 gives (0, -8).
            G0.V_2.d(`$receiver` as G0.V_2, state as G0.W_2, 0, -index)
            Unit
        }

        // Returns the Boolean from addAll; an index outside 0..size throws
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
