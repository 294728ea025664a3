package app.ui.compat

import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle observer whose reaction to an event is selected by [kind].
 */
class LifecycleEventHandler(
    val kind: Int,
    val target: Any?,
    val data: Any?,
) : LifecycleEventObserver {
    /**
     * Casts of target and data are unchecked, so each kind must be built with the types its branch
     * expects or the first event throws.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> { // remove the entry once the lifecycle is destroyed
                val owner = target as P1.m_2
                if (event == Lifecycle.Event.ON_DESTROY) {
                    owner.b(data as P1.n_2)
                }
            }
            1 -> { // refresh the status when the target event arrives
                if (event == target as Lifecycle.Event) {
                    val collector = data as Z3.a_2
                    // No status is pushed while a() returns Z3.d_2.a.
                    if (collector.a() != Z3.d_2.a) {
                        val status = collector.b()
                        collector.s.value = status
                    }
                }
            }
            else -> { // attach the back-invoked dispatcher once created
                // The dispatcher is assigned before e(g) is called, so that call already sees it.
                if (event == Lifecycle.Event.ON_CREATE) {
                    val callback = data as d.l
                    val dispatcher: OnBackInvokedDispatcher = K1.b_2.b(callback)
                    (target as d.A_2).apply { this.e = dispatcher; this.e(this.g) }
                }
            }
        }
    }
}
