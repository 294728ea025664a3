/*
 * Supplies one of the activity's view-model pieces on demand: kind 0 the default factory, 1 the
 * store, any other kind the default creation extras.
 */
package app.launch

import app.fenberen.android.MainActivity
import kotlin.jvm.internal.Lambda

class ViewModelProviderLambda(
    private val activity: MainActivity,
    val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
}
