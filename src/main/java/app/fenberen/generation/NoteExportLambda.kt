/*
 * Writes a note's transcript (kind 0) or quiz (kind 1) to a PDF in the app cache and opens the
 * share sheet for it. invoke casts the untyped fields: first to the NoteShareViewModel that
 * supplies the content, title and file name, and second to the Context. third becomes a callback
 * for kind 0 or a share title for kind 1. TranscriptMenu builds kind 0 with its dismiss callback,
 * and NoteShareViewModel.exportQuiz builds kind 1 and invokes it at once. All the work runs
 * synchronously on the calling thread.
 */
package app.fenberen.generation

import android.content.Context
import app.fenberen.files.FileProviderHelper
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Lambda
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import sharing.ShareActions
import support.SupportFunctions
import timber.log.Timber

/**
 * The note's PDF exports: kind 0 shares the transcript as a PDF, kind 1 the quiz.
 */
class NoteExportLambda : Lambda<Any?>, Function0<Any?> {
    /**
     * Selects the branch in invoke: 0 or 1.
     */
    @JvmField
    val kind: Int
    /**
     * The payload fields are untyped so that one class serves both kinds. invoke casts them, and a
     * value of the wrong type throws a ClassCastException.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?

    constructor(third: Any?, first: Any?, second: Any?, kind: Int) : super(0) {
        // The parameter order differs from the field order: the first argument goes to third and
        // kind comes last.
        this.kind = kind
        this.third = third
        this.first = first
        this.second = second
    }

    override fun invoke(): Any? {
        // This is the PDF title used when the note has none.
        val untitledTitle = "Untitled note"
        when (kind) {
            // third runs before the export starts, even when the export later fails.
            // FileOutputStream truncates an earlier file with the same name. Any exception,
            // including a missing transcript from checkNotNull, is logged and nothing is shared.
            0 -> {
                (third as () -> Any?).invoke()
                val context = second as Context
                val cacheDir = context.cacheDir
                // PDFBox's resources are initialised with the Context on every export, before the
                // writer runs.
                PDFBoxResourceLoader.init(context)
                val export = first as NoteShareViewModel
                val file: File? = try {
                    val exportDir = File(cacheDir, "exports")
                    // If the directory cannot be made, the failure surfaces when the stream opens,
                    // inside the try.
                    exportDir.mkdirs()
                    // The name comes from sanitizedFileName, so the title "Lecture: Week 1?" gives
                    // Lecture--Week-1-transcript.pdf.
                    val pdf = File(exportDir, export.sanitizedFileName() + "-transcript.pdf")
                    val zone = TimeZone.currentSystemDefault()
                    val now = Clock.System.now()
                    // The footer date is the local date in ISO form, for example 2000-01-31.
                    val date = now.toLocalDateTime(zone).date.toString()
                    // The plain stream is wrapped for Sentry's file I/O instrumentation. use
                    // closes it even when writing throws.
                    SentryFileOutputStream.Factory.create(FileOutputStream(pdf), pdf).use { stream ->
                        val transcript = checkNotNull(export.transcript)
                        SupportFunctions.writeTranscriptPdf(
                            transcript,
                            "$date, Created with Notely - https://notely.example",
                            export.title ?: untitledTitle,
                            stream
                        )
                    }
                    // The try yields the file only when writing finished without an exception.
                    pdf
                } catch (e: Exception) {
                    Timber.e(e, "Failed to export transcript as PDF")
                    null
                }
                if (file != null) {
                    // This line is outside the try, so a null URI throws a NullPointerException to
                    // the caller instead of being logged.
                    val uri = FileProviderHelper.getUri(context, file)!!
                    ShareActions.shareFile(context, uri, "Share transcript", SharedContent.TranscriptPdf)
                }
                return Unit
            }
            // This works like kind 0 without the leading callback. third is the share title and
            // may be null.
            1 -> {
                val context = second as Context
                val cacheDir = context.cacheDir
                PDFBoxResourceLoader.init(context)
                val export = first as NoteShareViewModel
                val file: File? = try {
                    val exportDir = File(cacheDir, "exports")
                    exportDir.mkdirs()
                    // Each kind uses its own suffix in the same folder, so a note's transcript and
                    // quiz never overwrite each other. A new export of the same kind replaces the
                    // last one.
                    val pdf = File(exportDir, export.sanitizedFileName() + "-quiz.pdf")
                    val zone = TimeZone.currentSystemDefault()
                    val now = Clock.System.now()
                    val date = now.toLocalDateTime(zone).date.toString()
                    // checkNotNull throws only on a null list. An empty list passes and is written
                    // as it is.
                    SentryFileOutputStream.Factory.create(FileOutputStream(pdf), pdf).use { stream ->
                        val questions = checkNotNull(export.quizQuestions)
                        SupportFunctions.writeQuizPdf(
                            questions,
                            "$date, Quiz generated with Notely - https://notely.example",
                            export.title ?: untitledTitle,
                            stream
                        )
                    }
                    pdf
                } catch (e: Exception) {
                    Timber.e(e, "Failed to export quiz as PDF")
                    null
                }
                if (file != null) {
                    val uri = FileProviderHelper.getUri(context, file)!!
                    // third is cast to a nullable String here. A non-String value throws at this
                    // point, after the file has already been written.
                    ShareActions.shareFile(context, uri, third as String?, SharedContent.QuizPdf)
                }
                return Unit
            }
        }
        // This is reached only for kinds other than 0 and 1, because both branches return.
        throw IllegalArgumentException("No note export of kind $kind")
    }
}
