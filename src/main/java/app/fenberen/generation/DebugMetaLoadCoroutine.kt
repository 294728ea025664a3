package app.fenberen.generation

import android.app.Activity
import timber.log.Timber

suspend fun loadDebugMeta(activity: Activity) {
    // Exceptions are logged and swallowed, not rethrown to the caller.
    try {
        val appContext = activity.applicationContext ?: activity
        val metaApi = z5.d_2(appContext)
        val debug = io.sentry.internal.debugmeta.c_2(metaApi)
        val props = j3.z_2.s(debug) as z5.a_2
        j3.z_2.n(debug, activity, props)
    } catch (ex: Exception) {
        Timber.a.d(ex)
    }
}
