/*
 * Opens a web page in whatever app handles a VIEW intent for its address; the three named pages
 * each read their address from resources and share one launcher.
 */
package actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.fenberen.R

/** The app's pages on the web, opened in the browser; their addresses are string resources. */
object ExternalPages {
    fun openReportContent(context: Context) = openUrlInBrowser(context, context.getString(R.string.report_content_url))

    fun openTermsOfService(context: Context) = openUrlInBrowser(context, context.getString(R.string.terms_of_service_url))

    fun openPrivacyPolicy(context: Context) = openUrlInBrowser(context, context.getString(R.string.privacy_policy_url))

    fun openUrlInBrowser(context: Context, url: String) {
        // NEW_TASK lets a non-Activity context, such as the application context, start the browser
        // activity; without a matching app, startActivity throws ActivityNotFoundException.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
