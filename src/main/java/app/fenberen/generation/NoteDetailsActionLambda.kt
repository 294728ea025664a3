/*
 * Packs one note-details action into a no-argument callback: moving to folders, opening the note's
 * source link, opening a web page for an id, requesting an in-app review, or exporting the summary
 * as PDF or the flashcards as a text file. The screen builds an instance per click and invokes it
 * at once, and the instance keeps only its constructor values. Both exports write into an exports
 * folder under the cache directory and pass the file to other apps through a content URI.
 */
package app.fenberen.generation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.core.AnalyticsTracker
import app.fenberen.export.FlashcardWriter
import app.fenberen.files.FileProviderHelper
import app.fenberen.helpers.AppHelpers
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.launch
import sharing.ShareActions
import timber.log.Timber

/**
 * The note details' callbacks: [kind] selects which action runs on [target] and [payload].
 */
class NoteDetailsActionLambda(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?,
    private val shareViewModel: NoteShareViewModel? = null,
) : () -> Any? {

    /**
     * Kind 7 receives the export callback as target, the context as payload and the note whose
     * summary it exports.
     */
    constructor(onExport: () -> Unit, shareViewModel: NoteShareViewModel, context: Context) : this(7, onExport, context, shareViewModel)

    /**
     * Each branch casts target and payload to the types its kind expects, so a mismatched pair
     * throws ClassCastException only when invoked. Branches run for side effects return Unit.
     */
    override fun invoke(): Any? {
        val t = target
        val p = payload
        return when (kind) {
            // Passes the folder id to the callback, or null when the note has no folder.
            3 -> {
                (t as (Any?) -> Unit)((p as NoteDetailsViewState).folder?.id)
                Unit
            }
            4 -> {
                // A null sourceUrl throws IllegalStateException to the caller. Nothing here
                // catches it.
                AppHelpers.openUrlInBrowser(t as Context, (p as NoteDetailsViewState).sourceUrl ?: error("Required value was null."))
                Unit
            }
            5 -> {
                // p is inserted into the query as it is, with no encoding.
                AppHelpers.openUrlInBrowser(t as Context, "https://notes.example/dmca/request?id=${p as String}")
                Unit
            }
            // A null activity skips the whole branch, including setting loading.
            6 -> {
                (t as Activity?)?.let {
                    val vm = p as NoteShareViewModel
                    // Loading is set before the review coroutine starts. The review then runs in
                    // the share model's own scope, so it is cancelled with that model.
                    vm.setLoading(true)
                    vm.viewModelScope.launch { requestReview(it) }
                }
                Unit
            }
            // The export callback runs first, before any file is written, so it runs even when the
            // export then fails.
            7 -> {
                ((t as () -> Unit)())
                val cacheDir = (p as Context).cacheDir
                // PDFBox on Android needs its resources initialised before a document is written.
                PDFBoxResourceLoader.init(p)
                @Suppress("TooGenericExceptionCaught")
                try {
                    val exportFile = File(cacheDir, "exports").apply { mkdirs() }
                    val file = File(exportFile, "summary.pdf")
                    FileOutputStream(file).use {
                        PdfTextWriter(it).use { writer ->
                            val summary = checkNotNull(shareViewModel?.state?.value?.markdownText)
                            // Each source line is passed to the writer on its own.
                            summary.lines().forEach { line -> writer.writeWrappedText(line, 50f) }
                        }
                    }
                    // The fixed name summary.pdf is overwritten on each export. A null URI throws
                    // inside the try, so it is logged like any other failure.
                    ShareActions.shareFile(p, FileProviderHelper.getUri(p, file)!!, "Share summary", SharedContent.SummaryPdf)
                } catch (e: Exception) {
                    Timber.e(e, "Failed to export summary as PDF")
                }
                Unit
            }
            8 -> {
                val context = p as Context
                val cacheDir = context.cacheDir
                // Here the target is the share model and the payload the context, the reverse of
                // kind 6.
                val noteDetails = t as NoteShareViewModel
                @Suppress("TooGenericExceptionCaught")
                val file: File? = try {
                    val exportFile = File(cacheDir, "exports").apply { mkdirs() }
                    // Example: sanitized name "bio" gives cacheDir/exports/bio-flashcards.txt,
                    // overwritten on each export.
                    File(exportFile, "${noteDetails.sanitizedFileName()}-flashcards.txt").also { file ->
                        FileOutputStream(file).use { outputStream ->
                            FlashcardWriter.writeFlashcards(
                                noteDetails.flashcards ?: error("Required value was null."),
                                outputStream,
                            )
                        }
                    }
                } catch (e: Exception) {
                    // On any failure file stays null, and the block below shares nothing.
                    Timber.e(e, "Failed to export flashcards as Anki")
                    null
                }
                file?.let {
                    // A null URI throws here, outside both catch blocks.
                    val uri = FileProviderHelper.getUri(context, it)!!
                    val noteType = SharedContent.UrlNote
                    // The event is recorded before the chooser opens, so it counts even when no
                    // app can handle the intent.
                    AnalyticsTracker.trackEvent("noteShareCompleted", mapOf("context" to "flashcards-anki"))
                    try {
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            putExtra(Intent.EXTRA_STREAM, uri)
                            setDataAndType(uri, "text/plain")
                            // The read grant lets the chosen app open the cache file through the
                            // content URI.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        context.startActivity(Intent.createChooser(intent, "Export flashcards"))
                    } catch (e: ActivityNotFoundException) {
                        Timber.i("failed to initiate createChoose", e)
                    }
                }
                Unit
            }
            else -> throw IllegalArgumentException("No note details action of kind $kind")
        }
    }
}
