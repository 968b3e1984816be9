// Stand-in for compose-markdown's MarkdownText (com.github.jeziellago, not served): shows the
// markdown's text with **bold** and *italic* spans applied and the other markers left as written.
package dev.jeziellago.compose.markdowntext

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

@Composable
fun MarkdownText(markdown: String, modifier: Modifier = Modifier, style: TextStyle = TextStyle.Default) {
    Text(text = emphasis(markdown), modifier = modifier, style = style)
}

/**
 * Underscore emphasis (_x_ and __x__) is left as written, where markdown styles it as it does the
 * asterisk forms.
 */
private val EMPHASIS = Regex("""\*\*(.+?)\*\*|\*(.+?)\*""")

private fun emphasis(markdown: String): AnnotatedString = buildAnnotatedString {
    var last = 0
    for (match in EMPHASIS.findAll(markdown)) {
        append(markdown.substring(last, match.range.first))
        val bold = match.groups[1]
        val style = if (bold != null) SpanStyle(fontWeight = FontWeight.Bold) else SpanStyle(fontStyle = FontStyle.Italic)
        pushStyle(style)
        append((bold ?: match.groups[2])!!.value)
        pop()
        last = match.range.last + 1
    }
    append(markdown.substring(last))
}
