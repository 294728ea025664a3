/*
 * Lists the kinds of note content that the share code tells apart. The PDF exporters pass
 * TranscriptPdf and QuizPdf.
 */
package app.fenberen.generation

/** What of a note is being shared; reported with the share. */
enum class SharedContent {
    SummaryText,
    SummaryTextUnformatted,
    SummaryPdf,
    TranscriptText,
    TranscriptPdf,
    QuizPdf,
    UrlNote,
}
