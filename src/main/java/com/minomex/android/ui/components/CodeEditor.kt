/*
 * Renders a code editor: a bordered Material surface with a syntax-highlighted BasicTextField, an
 * optional line-number gutter and an optional status bar showing cursor line and column plus a
 * language label. CodeEditor derives the palette, language, line count and cursor position from
 * the current TextFieldValue, and keeps the text field's latest TextLayoutResult in state so
 * LineNumberGutter can place numbers beside it. Without wrapping, the gutter is one Text of padded
 * numbers that shares the editor's fixed line height. With wrapping and a layout available,
 * sourceLineMarks finds each source line's first visual row and the numbers are drawn on a Canvas
 * at those positions.
 */
package com.minomex.android.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minomex.android.R

private val EditorFontSize = 13.sp
private val EditorLineHeight = 20.sp

/**
 * Centered line height with no trimming and no font padding gives every row exactly
 * EditorLineHeight, first and last rows included, so numbers rendered separately in the gutter
 * stay level with the text rows.
 */
private val EditorTextStyle = TextStyle(
    fontSize = EditorFontSize,
    lineHeight = EditorLineHeight,
    fontFamily = FontFamily.Monospace,
    lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None,
    ),
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

@Composable
private fun rememberCodeEditorPalette(): CodeEditorPalette {
    // Dark or light is decided from the theme background's luminance, and keying remember on that
    // boolean keeps the same palette instance across recompositions, so the remembers keyed on
    // palette colors in CodeEditor are not rebuilt needlessly.
    val isDark = MaterialTheme.colorScheme.background.luminance() < 0.5f
    return remember(isDark) {
        if (isDark) {
            CodeEditorPalette(
                background = Color(0xFF1E1E1E),
                gutter = Color(0xFF181818),
                statusBar = Color(0xFF191919),
                border = Color(0xFF2B2B2B),
                lineNumber = Color(0xFF858585),
                currentLineNumber = Color(0xFFC6C6C6),
                foreground = Color(0xFFD4D4D4),
                cursor = Color(0xFFAEAFAD),
                highlight = editorSyntaxColors(dark = true),
            )
        } else {
            CodeEditorPalette(
                background = Color(0xFFFCFCFC),
                gutter = Color(0xFFF3F3F3),
                statusBar = Color(0xFFF6F6F6),
                border = Color(0xFFE4E4E4),
                lineNumber = Color(0xFF6E7681),
                currentLineNumber = Color(0xFF1F2328),
                foreground = Color(0xFF1E1E1E),
                cursor = Color(0xFF1E1E1E),
                highlight = editorSyntaxColors(dark = false),
            )
        }
    }
}

/**
 * Edits reach onValueChange only when readOnly is false; placeholder is shown only while the text
 * is empty, and followEnd keeps the view pinned to the bottom as the text changes.
 */
@Composable
fun CodeEditor(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    extension: String,
    wrapLines: Boolean,
    showLineNumbers: Boolean,
    modifier: Modifier = Modifier,
    readOnly: Boolean = false,
    showStatusBar: Boolean = true,
    placeholder: String = "",
    followEnd: Boolean = false,
) {
    val palette = rememberCodeEditorPalette()
    val language = remember(extension) { syntaxLanguageFor(extension) }
    val languageLabel = remember(language, extension) { syntaxLanguageLabel(language, extension) }
    // The transformation is reused across recompositions and rebuilt only when the extension or
    // the highlight colors change.
    val transformation = remember(extension, palette.highlight) {
        SyntaxHighlightVisualTransformation(extension, palette.highlight)
    }
    val style = remember(palette.foreground) {
        EditorTextStyle.copy(color = palette.foreground)
    }
    val verticalScroll = rememberScrollState()
    val horizontalScroll = rememberScrollState()
    // Filled by the text field's onTextLayout callback and read by the gutter; it stays null until
    // the first layout pass.
    var textLayout by remember { mutableStateOf<TextLayoutResult?>(null) }

    // Keep following the end of the text only while the view is already at (or near) the bottom.
    LaunchedEffect(value.text, followEnd) {
        if (followEnd) {
            val maxScroll = verticalScroll.maxValue
            // A maxScroll of 0 means nothing scrolls yet; otherwise being within 48 px of the
            // bottom counts as at the bottom, so with maxValue 1000 any value from 952 up keeps
            // following.
            if (maxScroll == 0 || verticalScroll.value >= maxScroll - 48) {
                // Waiting one frame lets the new text be laid out so maxValue is re-read after it
                // has grown; the value read before the wait would stop short of the new end.
                withFrameNanos {}
                verticalScroll.scrollTo(verticalScroll.maxValue)
            }
        }
    }
    // Counts newlines plus one, so empty text still reports one line and a trailing newline adds
    // an empty last line.
    val lineCount = remember(value.text) { value.text.count { it == '\n' } + 1 }
    // Line and column (both 1-based) of the selection start.
    val cursorPosition = remember(value.text, value.selection.start) {
        val cursor = value.selection.start.coerceIn(0, value.text.length)
        val before = value.text.take(cursor)
        val line = 1 + before.count { it == '\n' }
        val column = if (cursor == 0) 1 else cursor - value.text.lastIndexOf('\n', startIndex = cursor - 1)
        line to column
    }
    // Computed in CodeEditor and passed to both the background gutter and LineNumberGutter so the
    // two layers have the same width.
    val gutterWidth = rememberGutterWidth(lineCount, style)

    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        color = palette.background,
        border = BorderStroke(1.dp, palette.border),
    ) {
        Column(Modifier.fillMaxSize()) {
            // Stacks a fixed background layer under the scrolling content, clipped so scrolled
            // content does not draw outside the editor area.
            Box(
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .clipToBounds(),
            ) {
                // This layer does not scroll, so the gutter color and divider span the full height
                // even when the text is shorter than the viewport.
                Row(Modifier.fillMaxSize()) {
                    if (showLineNumbers) {
                        Box(
                            Modifier
                                .width(gutterWidth)
                                .fillMaxHeight()
                                .background(palette.gutter),
                        )
                        VerticalDivider(thickness = 1.dp, color = palette.border)
                    }
                    Box(
                        Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .background(palette.background),
                    )
                }

                // Gutter and text share one vertical scroll and the same 10 dp vertical padding,
                // so gutter coordinates taken from the text layout line up with the text.
                Row(
                    Modifier
                        .fillMaxSize()
                        .verticalScroll(verticalScroll)
                        .padding(vertical = 10.dp),
                ) {
                    if (showLineNumbers) {
                        LineNumberGutter(
                            text = value.text,
                            layout = textLayout,
                            lineCount = lineCount,
                            currentLine = cursorPosition.first,
                            wrapLines = wrapLines,
                            style = style,
                            color = palette.lineNumber,
                            currentColor = palette.currentLineNumber,
                            modifier = Modifier.width(gutterWidth),
                        )
                    }
                    // Only the text scrolls horizontally, and only when not wrapping; the gutter
                    // stays put while long lines scroll sideways.
                    Box(
                        Modifier
                            .weight(1f)
                            .then(
                                if (wrapLines) Modifier
                                else Modifier.horizontalScroll(horizontalScroll),
                            )
                            .padding(start = 8.dp, end = 12.dp),
                    ) {
                        // Fills the available width when wrapping so lines wrap at the box edge,
                        // and keeps its natural width inside the horizontal scroll otherwise; each
                        // layout it produces is stored in textLayout for the gutter.
                        BasicTextField(
                            value = value,
                            onValueChange = { if (!readOnly) onValueChange(it) },
                            readOnly = readOnly,
                            textStyle = style,
                            visualTransformation = transformation,
                            onTextLayout = { textLayout = it },
                            cursorBrush = SolidColor(palette.cursor),
                            keyboardOptions = KeyboardOptions(
                                capitalization = KeyboardCapitalization.None,
                                autoCorrectEnabled = false,
                                keyboardType = KeyboardType.Text,
                                imeAction = ImeAction.Default,
                            ),
                            modifier = if (wrapLines) Modifier.fillMaxWidth() else Modifier,
                            decorationBox = { innerTextField ->
                                Box {
                                    // The placeholder is drawn under innerTextField in the same
                                    // box, so the cursor still shows over it.
                                    if (value.text.isEmpty() && placeholder.isNotEmpty()) {
                                        Text(
                                            text = placeholder,
                                            style = style.copy(color = palette.lineNumber),
                                        )
                                    }
                                    innerTextField()
                                }
                            },
                        )
                    }
                }
            }

            if (showStatusBar) {
                HorizontalDivider(thickness = 1.dp, color = palette.border)
                Row(
                    Modifier
                        .fillMaxWidth()
                        .background(palette.statusBar)
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Line and column come from cursorPosition, so they follow the selection
                    // start, not its end.
                    Text(
                        text = stringResource(
                            R.string.viewer_cursor_position,
                            cursorPosition.first,
                            cursorPosition.second,
                        ),
                        color = palette.lineNumber,
                        fontFamily = FontFamily.Monospace,
                        style = MaterialTheme.typography.labelSmall,
                    )
                    // The label color is chosen per language from the syntax palette, with plain
                    // text falling back to the line-number color.
                    Text(
                        text = languageLabel,
                        color = when (language) {
                            SyntaxLanguage.JSON -> palette.highlight.property
                            SyntaxLanguage.LUA -> palette.highlight.keyword
                            SyntaxLanguage.LOG -> palette.highlight.function
                            SyntaxLanguage.PLAIN_TEXT -> palette.lineNumber
                        },
                        style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Medium),
                    )
                }
            }
        }
    }
}

// Width of the widest line number (at least two digits) plus horizontal padding.
@Composable
private fun rememberGutterWidth(lineCount: Int, style: TextStyle): Dp {
    val density = LocalDensity.current
    val measurer = rememberTextMeasurer()
    // Two digits minimum keeps the gutter from narrowing for files under ten lines; 150 lines
    // gives 3 digits and measures "888".
    val digits = lineCount.toString().length.coerceAtLeast(2)
    return remember(digits, style, measurer, density) {
        val measured = measurer.measure(
            text = "8".repeat(digits),
            style = style,
            softWrap = false,
            maxLines = 1,
        )
        // The 16 dp added matches the 8 dp start and end padding that LineNumberGutter applies
        // around the numbers.
        with(density) { measured.size.width.toDp() } + 16.dp
    }
}

@Composable
private fun LineNumberGutter(
    text: String,
    layout: TextLayoutResult?,
    lineCount: Int,
    currentLine: Int,
    wrapLines: Boolean,
    style: TextStyle,
    color: Color,
    currentColor: Color,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    val numberStyle = style.copy(color = color, textAlign = TextAlign.End)
    // Plain numbering is used when not wrapping, and also while wrapping before the first layout
    // result has arrived.
    if (!wrapLines || layout == null) {
        val digits = lineCount.toString().length.coerceAtLeast(2)
        val numbers = remember(lineCount, digits, currentLine, color, currentColor) {
            buildAnnotatedString {
                (1..lineCount).forEach { line ->
                    if (line > 1) append('\n')
                    // Styles span just this line's digits, so only the current line is bold and
                    // highlighted.
                    val start = length
                    append(line.toString().padStart(digits))
                    addStyle(
                        SpanStyle(
                            color = if (line == currentLine) currentColor else color,
                            fontWeight = if (line == currentLine) FontWeight.Medium else FontWeight.Normal,
                        ),
                        start,
                        length,
                    )
                }
            }
        }
        // One Text with the editor's style and line height puts each number on the same row as its
        // source line, which holds only when no line wraps.
        Text(
            text = numbers,
            modifier = modifier.padding(start = 8.dp, end = 8.dp),
            style = numberStyle,
        )
        return
    }

    // With wrapping, each source line number is drawn next to the first visual line it occupies.
    val sourceLines = remember(text, layout) {
        sourceLineMarks(text, layout)
    }
    val measurer = rememberTextMeasurer()
    // Matches the end padding of the plain gutter so numbers sit at the same right edge in both
    // modes.
    val paddingPx = with(density) { 8.dp.toPx() }
    Canvas(
        modifier
            .height(with(density) { layout.size.height.toDp() }),
    ) {
        // Marks come in source-line order, so index plus one is the line number.
        sourceLines.forEachIndexed { index, marker ->
            val line = index + 1
            val text = line.toString()
            val measured = measurer.measure(
                text = text,
                style = numberStyle.copy(
                    color = if (line == currentLine) currentColor else color,
                    fontWeight = if (line == currentLine) FontWeight.Medium else FontWeight.Normal,
                ),
                softWrap = false,
                maxLines = 1,
            )
            // Right-aligns each number against the gutter's right edge minus the padding.
            val x = size.width - measured.size.width - paddingPx
            // Centers the number within the first visual row of its source line, so a wrapped
            // line's number stays beside its first row.
            val y = marker.top + (marker.height - measured.size.height) / 2f
            drawText(
                textLayoutResult = measured,
                topLeft = Offset(x, y),
            )
        }
    }
}

/**
 * Returns one mark per source line, giving the top and height of the visual row where that line
 * starts.
 */
private fun sourceLineMarks(
    text: String,
    layout: TextLayoutResult,
): List<LineGutterMark> {
    // Only used to presize the list.
    val sourceLineCount = text.count { it == '\n' } + 1
    if (layout.lineCount <= 0) {
        return listOf(LineGutterMark(top = 0f, height = 0f))
    }

    val firstVisualLineByOffset = ArrayList<LineGutterMark>(sourceLineCount)
    var offset = 0
    val textLength = layout.layoutInput.text.length
    while (true) {
        // The offset is clamped to the layout's text length, so after a trailing newline the
        // offset just past the end still maps to the last row.
        val lineIndex = layout.getLineForOffset(offset.coerceIn(0, textLength))
        val top = layout.getLineTop(lineIndex)
        firstVisualLineByOffset += LineGutterMark(
            top = top,
            height = layout.getLineBottom(lineIndex) - top,
        )
        // Each next offset is the character after a newline; "a\nb" visits offsets 0 and 2, and
        // "a\n" visits 0 and 2 as well, giving a mark for the empty last line.
        val nextBreak = text.indexOf('\n', startIndex = offset)
        if (nextBreak < 0 || nextBreak + 1 > text.length) break
        offset = nextBreak + 1
    }
    return firstVisualLineByOffset
}
