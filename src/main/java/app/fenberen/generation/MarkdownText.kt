/*
 * Renders a Markdown string line by line in a spaced column. Each line is sorted into heading,
 * bullet or plain text, and inlineMarkdown then styles its inline spans.
 */
package app.fenberen.generation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A note's summary, written in Markdown: headings, bullet lines, **bold** and *italic* text and
 * inline code are shown styled; other lines as they are.
 */
@Composable
fun MarkdownText(markdown: String, modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        for (line in markdown.lines()) {
            val heading = Regex("^(#{1,6})\\s+(.*)").find(line)
            when {
                line.isBlank() -> {}
                // Size drops by 2 sp per level: "#" gives 22 sp and "######" gives 12 sp. Seven
                // hashes don't match, because whitespace must follow at most six, so the line
                // falls to plain text.
                heading != null -> Text(
                    inlineMarkdown(heading.groupValues[2]),
                    fontSize = (24 - 2 * heading.groupValues[1].length).sp,
                    fontWeight = FontWeight.Bold,
                )
                // Whitespace must follow the marker, so "**bold** text" is not a bullet, while "
                // - item" becomes "• item".
                Regex("^\\s*[-*+]\\s+").containsMatchIn(line) ->
                    Text(inlineMarkdown("• " + line.replaceFirst(Regex("^\\s*[-*+]\\s+"), "")))
                else -> Text(inlineMarkdown(line))
            }
        }
    }
}

/**
 * Alternatives are tried left to right, so "**a**" matches as bold before the single-star italic.
 * Lazy groups split "*a* and *b*" into two spans. Each group needs at least one character.
 */
private val inlineSpans = Regex("\\*\\*(.+?)\\*\\*|__(.+?)__|\\*(.+?)\\*|_(.+?)_|`(.+?)`")

private fun inlineMarkdown(text: String): AnnotatedString = buildAnnotatedString {
    var last = 0
    for (match in inlineSpans.findAll(text)) {
        append(text.substring(last, match.range.first))
        // Groups that did not take part in the match destructure to empty strings, which is how
        // the branch below tells the span kinds apart.
        val (bold, boldAlt, italic, italicAlt, code) = match.destructured
        when {
            bold.isNotEmpty() || boldAlt.isNotEmpty() ->
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(bold + boldAlt) }
            italic.isNotEmpty() || italicAlt.isNotEmpty() ->
                withStyle(SpanStyle(fontStyle = FontStyle.Italic)) { append(italic + italicAlt) }
            else -> withStyle(SpanStyle(fontFamily = androidx.compose.ui.text.font.FontFamily.Monospace)) { append(code) }
        }
        last = match.range.last + 1
    }
    // Appends the text after the last span. For "a **b** c" this is " c", after "a " and a bold
    // "b".
    append(text.substring(last))
}
