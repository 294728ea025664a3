/*
 * Logs the share, then opens the system chooser with a single plain-text message.
 */
package app.fenberen.share

import android.content.Context
import android.content.Intent
import app.core.AnalyticsTracker
import app.fenberen.generation.SharedContent

/** Shares text through the system share sheet. */
fun shareText(context: Context, text: String, content: SharedContent) {
    // Tracked before the chooser opens, so a share the user then cancels is still counted.
    AnalyticsTracker.trackEvent("noteShareCompleted", mapOf("context" to content.name))
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    context.startActivity(Intent.createChooser(intent, null))
}
