package app.fenberen.generation

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import timber.log.Timber

suspend fun loadDebugMeta(activity: Activity) {
    // Exceptions are logged and swallowed, not rethrown to the caller.
    try {
        val appContext = activity.applicationContext ?: activity
        val debug = ReviewManagerFactory.create(appContext)
        val props = debug.requestReviewFlow().awaitResult()
        debug.launchReviewFlow(activity, props).awaitResult()
    } catch (ex: Exception) {
        Timber.e(ex)
    }
}
