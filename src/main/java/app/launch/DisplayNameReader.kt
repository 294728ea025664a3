package app.launch

import android.net.Uri
import android.app.Application

class DisplayNameReader(
    application: Application,
) {
    val contentResolver = application.contentResolver

    /**
     * Null when the provider returns no cursor.
     */
    fun getDisplayName(uri: Uri): String? =
        contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            cursor.moveToFirst()
            // "_display_name" is the OpenableColumns.DISPLAY_NAME column.
            cursor.getString(cursor.getColumnIndex("_display_name"))
        }
}
