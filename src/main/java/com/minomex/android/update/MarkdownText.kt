package com.minomex.android.update

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em

/** Text with its Markdown markup rendered: headings, bold, italic, code, lists and links (URL_TAG annotations, opened on tap). */
@Composable
fun MarkdownText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    lineHeight: TextUnit = TextUnit.Unspecified,
) {
    val linkColor = MaterialTheme.colorScheme.primary
    // The same instance across recompositions: a link's text is laid out again whenever its string changes.
    val styled = remember(text, linkColor) { markdown(text, linkColor) }
    val uri = LocalUriHandler.current
    val layout = remember { arrayOfNulls<TextLayoutResult>(1) }
    // A tap on a link opens its URL (LinkAnnotation in a dialog never let the test host go idle).
    val taps = if (styled.getStringAnnotations(URL_TAG, 0, styled.length).isEmpty()) Modifier else Modifier.pointerInput(styled) {
        detectTapGestures { position ->
            val offset = layout[0]?.getOffsetForPosition(position) ?: return@detectTapGestures
            styled.getStringAnnotations(URL_TAG, offset, offset).firstOrNull()?.let { runCatching { uri.openUri(it.item) } }
        }
    }
    Text(styled, modifier.then(taps), style = style, lineHeight = lineHeight, onTextLayout = { layout[0] = it })
}

/** The string annotation that marks a link's URL in [markdown]'s result. */
const val URL_TAG = "URL"

private val HEADING = Regex("^(#{1,6})\\s+(.*)$")
private val BULLET = Regex("^(\\s*)[-*+]\\s+(.*)$")
private val NUMBERED = Regex("^(\\s*)(\\d+)[.)]\\s+(.*)$")

/** The Markdown [text] as styled text, one line per source line; [linkColor] colours the links. */
fun markdown(text: String, linkColor: Color): AnnotatedString = buildAnnotatedString {
    val link = SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline)
    text.replace("\r\n", "\n").lines().forEachIndexed { index, line ->
        if (index > 0) append('\n')
        val heading = HEADING.matchEntire(line)
        val bullet = BULLET.matchEntire(line)
        val numbered = NUMBERED.matchEntire(line)
        when {
            heading != null -> {
                val size = when (heading.groupValues[1].length) { 1 -> 1.4.em; 2 -> 1.25.em; else -> 1.1.em }
                withStyle(SpanStyle(fontWeight = FontWeight.Bold, fontSize = size)) { inline(heading.groupValues[2], link) }
            }
            bullet != null -> {
                append(bullet.groupValues[1] + "  • ")
                inline(bullet.groupValues[2], link)
            }
            numbered != null -> {
                append(numbered.groupValues[1] + "  ${numbered.groupValues[2]}. ")
                inline(numbered.groupValues[3], link)
            }
            else -> inline(line, link)
        }
    }
}

/** Bold (`**`, `__`), italic (`*`), code (`` ` ``) and links (`[text](url)`) inside one line; unclosed markup stays as typed. */
private fun AnnotatedString.Builder.inline(text: String, link: SpanStyle) {
    var i = 0
    while (i < text.length) {
        val rest = text.substring(i)
        val strong = if (rest.startsWith("**") || rest.startsWith("__")) text.indexOf(rest.take(2), i + 2).takeIf { it > i + 2 } else null
        if (strong != null) {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { inline(text.substring(i + 2, strong), link) }
            i = strong + 2
            continue
        }
        val close = when (text[i]) { '*', '`' -> text.indexOf(text[i], i + 1).takeIf { it > i + 1 }; else -> null }
        if (close != null) {
            if (text[i] == '`') withStyle(SpanStyle(fontFamily = FontFamily.Monospace)) { append(text.substring(i + 1, close)) }
            else withStyle(SpanStyle(fontStyle = FontStyle.Italic)) { inline(text.substring(i + 1, close), link) }
            i = close + 1
            continue
        }
        if (text[i] == '[') {
            val middle = text.indexOf("](", i + 1)
            val end = if (middle > i) text.indexOf(')', middle + 2) else -1
            if (end > middle + 2) {
                pushStringAnnotation(URL_TAG, text.substring(middle + 2, end))
                withStyle(link) { inline(text.substring(i + 1, middle), link) }
                pop()
                i = end + 1
                continue
            }
        }
        append(text[i])
        i++
    }
}
