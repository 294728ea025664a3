/*
 * Shares one of three texts from a summary screen's state through shareText, always after running
 * the supplied action first. Being a function object, it can be passed wherever a no-argument
 * callback is expected. Each branch reads ShareViewState from summaryState only after the action
 * has run, so whatever the action changes in that state is what gets shared.
 */
package app.fenberen.generation

import android.content.Context
import androidx.compose.runtime.State
import app.fenberen.share.shareText

/**
 * Kind 0 shares the summary, kind 1 the summary with Markdown stripped, and any other kind the
 * transcript. The action always runs before sharing.
 */
class TextShareAction(
    val action: () -> Any?,
    val summaryState: State<*>,
    val context: Context,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            action.invoke()
            // A null summary throws IllegalStateException rather than sharing empty text.
            val summary = (summaryState.value as ShareViewState).markdownText ?: error("Required value was null.")
            shareText(context, summary, SharedContent.SummaryText)
            Unit
        }
        1 -> {
            action.invoke()
            // The steps below must keep their order. Fences go before inline code because ``` is
            // itself made of backticks, and images go before links so "![a](u)" becomes "a" rather
            // than "!a". Per-line trimming comes last so it also clears spaces left by removed
            // markers. Example: "# Title\n> **Bold** and [docs](u)" ends as "Title\nBold and
            // docs".
            var text = (summaryState.value as ShareViewState).markdownText ?: error("Required value was null.")

            // Unwrap fenced code blocks
            text = text.replace(Regex("```\n(.*?)\n```", RegexOption.DOT_MATCHES_ALL), "$1")

            // Remove inline code (`)
            text = text.replace(Regex("`([^`]+)`"), "$1")

            // Remove images ![alt](url)
            text = text.replace(Regex("!\\[([^\\]]*)]\\([^)]*\\)"), "$1")

            // Remove links [text](url)
            text = text.replace(Regex("\\[([^\\]]*)]\\([^)]*\\)"), "$1")

            // Remove bold, italic and strikethrough markers (**, __, ~~, *, _)
            text = text.replace(Regex("(\\*\\*|__|~~)(.*?)\\1", RegexOption.DOT_MATCHES_ALL), "$2")
            // This runs after the doubled markers are gone, so only single * and _ pair up. For
            // example, "**a** and *b*" becomes "a and b". The lookbehinds leave \* and \_ for the
            // unescape step.
            text = text.replace(Regex("(?<!\\\\)([*_])(.*?)(?<!\\\\)\\1"), "$2")

            // Remove headers (#, ##, etc.)
            text = text.replace(Regex("^#{1,6}\\s*", RegexOption.MULTILINE), "")

            // Remove blockquotes (>)
            text = text.replace(Regex("^>\\s?", RegexOption.MULTILINE), "")

            // Remove escaped characters (e.g., \* -> *)
            text = text.replace(Regex("\\\\([*_`~\\[\\]])"), "$1")

            // Remove lines with just --- or *** (horizontal rules)
            text = text.replace(Regex("^(\\s*)([-*_])(\\s*\\2){2,}\\s*$", RegexOption.MULTILINE), "")

            // Remove trailing/leading whitespace on each line
            text = text.replace(Regex("^[ \t]+|[ \t]+$", RegexOption.MULTILINE), "")
            shareText(context, text, SharedContent.SummaryTextUnformatted)
            Unit
        }
        else -> {
            action.invoke()
            // Any kind other than 0 and 1, such as 2 or -1, lands here and reads transcriptText
            // instead of the summary.
            val transcript = (summaryState.value as ShareViewState).transcriptText ?: error("Required value was null.")
            shareText(context, transcript, SharedContent.TranscriptText)
            Unit
        }
    }
}
