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
                val owner = target as androidx.core.view.MenuHostHelper
                if (event == Lifecycle.Event.ON_DESTROY) {
                    owner.removeMenuProvider(data as androidx.core.view.MenuProvider)
                }
            }
            else -> { // attach the back-invoked dispatcher once created
                if (event == Lifecycle.Event.ON_CREATE) {
                    val activity = data as androidx.activity.ComponentActivity
                    val dispatcher: OnBackInvokedDispatcher = activity.onBackInvokedDispatcher
                    (target as androidx.activity.OnBackPressedDispatcher).setOnBackInvokedDispatcher(dispatcher)
                }
            }
        }
    }
}
