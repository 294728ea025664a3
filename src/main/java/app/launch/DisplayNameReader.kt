package app.launch

import android.net.Uri
import android.provider.OpenableColumns
import android.app.Application

class DisplayNameReader(
    application: Application,
) {
    val contentResolver = application.contentResolver

    /**
     * Null when the provider returns no cursor, no row or no display name column.
     */
    fun getDisplayName(uri: Uri): String? =
        contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (cursor.moveToFirst() && index >= 0) cursor.getString(index) else null
        }
}
