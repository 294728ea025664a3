/*
 * Both exports write line by line through one PdfTextWriter, wrapping each line at the same
 * margin. use closes the writer even when writing throws.
 */
package support

import app.fenberen.generation.PdfTextWriter
import app.fenberen.notes.api.QuizQuestion
import java.io.FileOutputStream

/** The PDF exports of a note, written with [PdfTextWriter]: a title, the body, then a footer line. */
object SupportFunctions {
    private const val MARGIN = 50f

    fun writeTranscriptPdf(transcript: String, footer: String, title: String, outputStream: FileOutputStream) {
        PdfTextWriter(outputStream).use { writer ->
            writer.writeWrappedText(title, MARGIN)
            writer.writeWrappedText("", MARGIN)
            // Each transcript line is written on its own, so the text's line breaks carry over
            // into the PDF.
            transcript.lines().forEach { writer.writeWrappedText(it, MARGIN) }
            writer.writeWrappedText("", MARGIN)
            writer.writeWrappedText(footer, MARGIN)
        }
    }

    fun writeQuizPdf(questions: List<*>, footer: String, title: String, outputStream: FileOutputStream) {
        PdfTextWriter(outputStream).use { writer ->
            writer.writeWrappedText(title, MARGIN)
            questions.forEachIndexed { index, item ->
                val question = item as QuizQuestion
                writer.writeWrappedText("", MARGIN)
                writer.writeWrappedText("${index + 1}. ${question.question}", MARGIN)
                // Choices are lettered from 'a': index 0 gives "a) ..." and index 2 gives "c)
                // ...".
                question.choices.forEachIndexed { choice, text -> writer.writeWrappedText("${'a' + choice}) $text", MARGIN) }
            }
            writer.writeWrappedText("", MARGIN)
            writer.writeWrappedText(footer, MARGIN)
        }
    }
}
