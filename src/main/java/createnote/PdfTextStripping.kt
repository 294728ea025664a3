package createnote

import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import java.io.InputStream

/**
 * The text of the PDF read from stream, page after page, as PdfBox's text stripper gives it. A
 * stream that isn't a PDF throws.
 */
fun stripPdfText(stream: InputStream): String = PDDocument.load(stream).use { PDFTextStripper().getText(it) }
