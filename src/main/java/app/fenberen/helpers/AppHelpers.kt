package app.fenberen.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri

object AppHelpers {
    /** Opens url in the browser (or whatever app handles it). */
    fun openUrlInBrowser(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
