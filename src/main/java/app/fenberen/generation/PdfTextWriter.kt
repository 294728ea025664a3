package app.fenberen.generation

import com.tom_roush.pdfbox.pdfwriter.COSWriter
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.font.PDFont
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import java.io.Closeable
import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes text lines top-down, starting a new page when cursorY drops below 50. close() writes the
 * document to outputStream.
 */
class PdfTextWriter(val outputStream: FileOutputStream) : Closeable {
    var page: PDPage? = null
    var contentStream: PDPageContentStream? = null
    val font: PDFont = PDType1Font.HELVETICA
    val fontSize = 12f
    val pdfDocument = PDDocument()
    val leading = 20f
    var cursorY = 750f

    /**
     * A page and content stream exist from construction, so text can be written immediately.
     */
    init {
        startNewPage()
    }

    fun startNewPage() {
        // The previous page's stream is closed before a new one replaces it.
        contentStream?.close()
        val page = PDPage()
        this.page = page
        // Link the new page into the page tree
        // Increase the page count of every ancestor node
        pdfDocument.addPage(page)

        val stream = PDPageContentStream(pdfDocument, page)
        // Replaces the top of the font stack instead of pushing, so repeated page starts never
        // grow it.
        // Find the resource name of the font, registering it when missing
        stream.setFont(font, fontSize)

        // Fill colour is black: 0/255 gives 0 for each of the three rg components.
        val gray = 0 / 255f
        stream.setNonStrokingColor(gray, gray, gray)
        contentStream = stream
        // Every page starts writing at y 750.
        this.cursorY = 750f
    }

    override fun close() {
        contentStream?.close()
        if (pdfDocument.document.isClosed) {
            throw IOException("Cannot save a document which has been closed")
        }
        val writer = COSWriter(outputStream)
        try {
            writer.write(pdfDocument)
        } finally {
            writer.close()
        }
        pdfDocument.close()
    }

    fun showLine(text: String, margin: Float) {
        // The page-break check runs before writing, so no line is placed below y 50.
        if (cursorY < 50f) {
            startNewPage()
        }
        val ps = contentStream ?: throw IllegalStateException("Required value was null.")
        ps.beginText()
        // The margin is the x offset, so text is indented by the margin passed in. y is the
        // cursor.
        val y = cursorY
        ps.newLineAtOffset(margin, y)
        ps.showText(text)
        ps.endText()
        // Each line moves down by 20. A fresh page fits lines at 750, 730, down to 50, which is 36
        // lines.
        cursorY -= leading
    }

    fun writeWrappedText(text: String, margin: Float) {
        // An empty string still uses one line, so blank lines are kept.
        if (text.isEmpty()) {
            cursorY -= leading
            return
        }
        val doc = page ?: throw IllegalStateException("Required value was null.")
        val rect = doc.mediaBox
        // Available width is the media box's width, less the margin and another 50.
        val maxWidth = rect.upperRightX - rect.lowerLeftX - margin - 50f
        val words = text.split(" ")
        var line = ""
        for (word in words) {
            val test = if (line.isEmpty()) word else "$line $word"
            // Widths are in 1000ths of the font size and are always measured at 12. For example,
            // 500 units gives 6 points.
            val width = font.getStringWidth(test) / 1000 * fontSize
            if (width <= maxWidth) {
                line = test
            } else {
                // A single word wider than the limit is written alone and not split; line stays
                // empty.
                if (line.isEmpty()) {
                    showLine(word, margin)
                } else {
                    showLine(line, margin)
                    line = word
                }
            }
        }
        // Flushes the words still held after the last wrap.
        if (line.isNotEmpty()) {
            showLine(line, margin)
        }
    }
}
