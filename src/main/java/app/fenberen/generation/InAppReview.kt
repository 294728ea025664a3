/*
 * Asks Google Play for review info, then launches the review flow over the given activity,
 * awaiting each step in turn.
 */
package app.fenberen.generation

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import timber.log.Timber

suspend fun requestReview(activity: Activity) {
    // Exceptions are logged and swallowed, not rethrown to the caller.
    try {
        // Falls back to the activity itself if no application context is returned.
        val appContext = activity.applicationContext ?: activity
        val reviewManager = ReviewManagerFactory.create(appContext)
        val reviewInfo = reviewManager.requestReviewFlow().awaitResult()
        reviewManager.launchReviewFlow(activity, reviewInfo).awaitResult()
    } catch (ex: Exception) {
        Timber.e(ex)
    }
}
