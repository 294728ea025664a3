/*
 * Exports flashcards to a stream as tab-separated lines.
 */
package app.fenberen.export

import app.fenberen.notes.api.Flashcard
import java.io.OutputStream

/** Writes flashcards as a text file Anki imports: one card a line, front and back separated by a tab. */
object FlashcardWriter {
    fun writeFlashcards(flashcards: List<*>, outputStream: OutputStream) {
        val writer = outputStream.bufferedWriter()
        for (card in flashcards) {
            card as Flashcard
            // Collapsing whitespace runs keeps a tab or newline inside a card from adding fields
            // or lines, so "a\n\tb" becomes "a b".
            writer.write(card.front.replace(Regex("\\s+"), " ") + "\t" + card.back.replace(Regex("\\s+"), " ") + "\n")
        }
        // The writer is flushed but not closed, so the caller still owns outputStream and must
        // close it.
        writer.flush()
    }
}
