/*
 * Opens the URI through the reader's content resolver and extracts its PDF text, returning any
 * failure inside a Result rather than throwing.
 */
package createnote

import android.net.Uri

import app.launch.DisplayNameReader

class PdfTextReader(
  private val loader: DisplayNameReader,
  private val uri: Uri
) {
  suspend fun read(): Result<String> {
    return runCatching {
      val inputStream = loader.contentResolver.openInputStream(uri)
        ?: throw Exception("Could not open PDF file. Input stream was null.")

      // use closes the stream also when extraction throws.
      val text = inputStream.use { stripPdfText(it) }

      text
    }
  }
}
