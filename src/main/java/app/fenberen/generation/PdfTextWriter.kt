package app.fenberen.generation

import java.io.Closeable
import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes text lines top-down, starting a new page when cursorY drops below 50. close() writes the
 * document to outputStream.
 */
class PdfTextWriter(val outputStream: FileOutputStream) : Closeable {
    var document: P6.d_2? = null
    var contentStream: P6.e_2? = null
    val font: T6.m_2 = T6.v_2.K
    val fontSize = 12f
    val pdfDocument = P6.b_2()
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
        val page = P6.d_2()
        this.document = page
        val pages = pdfDocument.h()
        val pageDictionary = page.q
        val pagesDictionary = pages.q
        // Link the new page into the page tree
        pageDictionary.r0(K6.j_2.C2, pagesDictionary)
        (pagesDictionary.e0(K6.j_2.L1) as K6.a_2).F(pageDictionary)
        // Increase the page count of every ancestor node
        var parent = pageDictionary.f0(K6.j_2.C2, K6.j_2.y2) as K6.d_2?
        while (parent != null) {
            val countKey = K6.j_2.q0
            parent.q0(countKey, parent.j0(countKey, null, -1) + 1)
            parent = parent.f0(K6.j_2.C2, K6.j_2.y2) as K6.d_2?
        }

        val stream = P6.e_2(pdfDocument, page)
        val fontStack = stream.t
        // Replaces the top of the font stack instead of pushing, so repeated page starts never
        // grow it.
        if (fontStack.isEmpty()) {
            fontStack.add(font)
        } else {
            fontStack.setElementAt(font, fontStack.size - 1)
        }

        // Find the resource name of the font, registering it when missing
        val fontKey = K6.j_2.i1
        val resourcesDictionary = stream.r.q
        val fontsDictionary = resourcesDictionary.c0(fontKey)
        val fontObject = font.q
        var fontName: K6.j_2? = null
        // Reuse the existing resource name when the font is already registered, either directly or
        // as the r of a K6.m_2. This keeps the same font from being added twice.
        if (fontsDictionary != null && fontsDictionary.r.containsValue(fontObject)) {
            for (entry in fontsDictionary.r.entries) {
                val value = entry.value
                if (value == fontObject || (value is K6.m_2 && value.r == fontObject)) {
                    fontName = entry.key as K6.j_2
                    break
                }
            }
        } else {
            if (fontsDictionary != null && fontKey == K6.j_2.i1) {
                for (entry in fontsDictionary.r.entries) {
                    val value = entry.value
                    if (value is K6.m_2 && fontObject === value.r) {
                        fontName = entry.key as K6.j_2
                        break
                    }
                }
            }
            if (fontName == null) {
                val existing = resourcesDictionary.c0(fontKey)
                fontName = if (existing == null) {
                    K6.j_2.F("F1")
                } else {
                    // Numbering starts from the entry count and skips taken names. With F1 and F2
                    // present, the first candidate tried is F3.
                    var index = existing.r.keys.size
                    var candidate: String
                    do {
                        index++
                        candidate = "F$index"
                    } while (existing.r.containsKey(K6.j_2.F(candidate)))
                    K6.j_2.F(candidate)
                }
                var fonts = resourcesDictionary.c0(fontKey)
                if (fonts == null) {
                    fonts = K6.d_2()
                    resourcesDictionary.r0(fontKey, fonts)
                }
                fonts.s0(fontName, font)
            }
        }
        // 32 is an ASCII space separating the font name from the size operand of Tf.
        fontName!!.G(stream.q)
        stream.q.write(32)
        stream.h(fontSize)
        stream.l("Tf")

        // Fill colour is black: 0/255 gives 0 for each of the three rg components.
        val gray = 0 / 255f
        val grayValue = gray.toDouble()
        if (P6.e_2.c(grayValue) || P6.e_2.c(grayValue) || P6.e_2.c(grayValue)) {
            throw IllegalArgumentException(
                "Parameters must be within 0..1, but are " +
                    String.format("(%.2f,%.2f,%.2f)", gray, gray, gray)
            )
        }
        stream.h(gray)
        stream.h(gray)
        stream.h(gray)
        stream.l("rg")
        val fillMode = X6.d_2.r
        val renderingModes = stream.u
        if (renderingModes.isEmpty()) {
            renderingModes.add(fillMode)
        } else {
            renderingModes.setElementAt(fillMode, renderingModes.size - 1)
        }
        contentStream = stream
        // Every page starts writing at y 750.
        this.cursorY = 750f
    }

    override fun close() {
        contentStream?.close()
        if (pdfDocument.q.y) {
            throw IOException("Cannot save a document which has been closed")
        }
        val fontsToSubset = pdfDocument.u
        val iterator = fontsToSubset.iterator()
        if (iterator.hasNext()) {
            (iterator.next() as T6.m_2).u()
            throw NullPointerException()
        }
        fontsToSubset.clear()
        val writer = O6.b_2(outputStream)
        try {
            writer.F(pdfDocument)
        } finally {
            writer.close()
        }
        pdfDocument.close()
    }

    fun showText2(text: String, size: Float) {
        // The page-break check runs before writing, so no line is placed below y 50.
        if (cursorY < 50f) {
            startNewPage()
        }
        val ps = contentStream ?: throw IllegalStateException("Required value was null.")
        if (ps.s) {
            throw IllegalStateException("Error: Nested beginText() calls are not allowed.")
        }
        ps.l("BT")
        ps.s = true
        // Td gets size as the x offset, so text is indented by the size passed in. y is the
        // cursor.
        val y = cursorY
        ps.h(size)
        ps.h(y)
        ps.l("Td")
        if (!ps.s) {
            throw IllegalStateException("Must call beginText() before showText()")
        }
        if (ps.t.isEmpty()) {
            throw IllegalStateException("Must call setFont() before showText()")
        }
        val currentFont = ps.t.peek() as T6.m_2
        O6.b_2.I(currentFont.b(text), ps.q)
        // A space separates the string operand from the Tj operator.
        ps.q.write(" ".toByteArray(f7.a_2.a))
        ps.l("Tj")
        if (!ps.s) {
            throw IllegalStateException("Error: You must call beginText() before calling endText.")
        }
        ps.l("ET")
        ps.s = false
        // Each line moves down by 20. A fresh page fits lines at 750, 730, down to 50, which is 36
        // lines.
        cursorY -= leading
    }

    fun writeWrappedText(text: String, size: Float) {
        // An empty string still uses one line, so blank lines are kept.
        if (text.isEmpty()) {
            cursorY -= leading
            return
        }
        val doc = document ?: throw IllegalStateException("Required value was null.")
        val rect = doc.f()
        // Available width is the rect's c() minus a(), less the Td indent (size) and another 50.
        val maxWidth = rect.c() - rect.a() - size - 50f
        val words = text.split(" ")
        var line = ""
        for (word in words) {
            val test = if (line.isEmpty()) word else "$line $word"
            // Widths are in 1000ths of the font size and are always measured at 12. For example,
            // 500 units gives 6 points.
            val width = font.m(test) / 1000 * fontSize
            if (width <= maxWidth) {
                line = test
            } else {
                // A single word wider than the limit is written alone and not split; line stays
                // empty.
                if (line.isEmpty()) {
                    showText2(word, size)
                } else {
                    showText2(line, size)
                    line = word
                }
            }
        }
        // Flushes the words still held after the last wrap.
        if (line.isNotEmpty()) {
            showText2(line, size)
        }
    }
}
