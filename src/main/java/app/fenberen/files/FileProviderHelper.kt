/*
 * Turns a file into a content URI under the exports authority, so it can be shared with other
 * apps.
 */
package app.fenberen.files

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** Content URIs for the files the app shares from cache/exports (app.fenberen.android.PdfExportsFileProvider). */
object FileProviderHelper {
    const val AUTHORITY = "app.fenberen.exports"

    /**
     * FileProvider throws IllegalArgumentException for a file outside the paths configured for
     * AUTHORITY.
     */
    fun getUri(context: Context, file: File): Uri? = FileProvider.getUriForFile(context, AUTHORITY, file)
}
