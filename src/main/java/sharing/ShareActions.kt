/*
 * Hands an exported PDF to other apps through the system chooser. Analytics records the share,
 * with the content's name, before the chooser is started.
 */
package sharing

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.core.AnalyticsTracker
import app.fenberen.generation.SharedContent
import timber.log.Timber

object ShareActions {
    /** Shares an exported PDF, given by its content URI, through the system share sheet titled [title]. */
    fun shareFile(context: Context, uri: Uri, title: String?, content: SharedContent) {
        AnalyticsTracker.trackEvent("noteShareCompleted", mapOf("context" to content.name))
        try {
            val intent = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_STREAM, uri)
                setDataAndType(uri, "application/pdf")
                // Lets the app the user picks read the content URI it is handed.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(Intent.createChooser(intent, title))
        } catch (e: ActivityNotFoundException) {
            // When no activity can show the chooser, the failure is only logged and the user sees
            // nothing.
            Timber.i(e, "failed to initiate createChooser")
        }
    }
}
