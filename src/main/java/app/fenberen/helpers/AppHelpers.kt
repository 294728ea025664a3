/*
 * Holds an AssetManager set at startup and opens URLs in whatever app handles ACTION_VIEW.
 */
package app.fenberen.helpers

import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.net.Uri

/** App-wide handles set when the application starts, and small helpers. */
object AppHelpers {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var assetManager: AssetManager

    /** Opens url in the browser (or whatever app handles it). */
    fun openUrlInBrowser(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
