/*
 * Colours editor text by language. A file extension picks a SyntaxLanguage, and each language has
 * one token regex. The visual transformation scans the whole text with that regex and adds colour
 * spans from an EditorSyntaxColors palette chosen for dark or light. The text and its offsets are
 * never changed, only styled.
 */
package com.minomex.android.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import java.util.Locale

/**
 * PLAIN_TEXT is the fallback for any unknown extension and gets no colouring.
 */
enum class SyntaxLanguage { JSON, LUA, LOG, PLAIN_TEXT }

/** Token colours of the editor's syntax highlighting. */
data class EditorSyntaxColors(
    val keyword: Color,
    val string: Color,
    val number: Color,
    val comment: Color,
    val property: Color,
    val function: Color,
    val punctuation: Color,
    val error: Color,
    val warning: Color,
)

fun editorSyntaxColors(dark: Boolean): EditorSyntaxColors =
    if (dark) {
        EditorSyntaxColors(
            keyword = Color(0xFF569CD6),
            string = Color(0xFFCE9178),
            number = Color(0xFFB5CEA8),
            comment = Color(0xFF6A9955),
            property = Color(0xFF9CDCFE),
            function = Color(0xFFDCDCAA),
            punctuation = Color(0xFF808080),
            error = Color(0xFFF48771),
            warning = Color(0xFFCCA700),
        )
    } else {
        EditorSyntaxColors(
            keyword = Color(0xFF0000FF),
            string = Color(0xFFA31515),
            number = Color(0xFF098658),
            comment = Color(0xFF008000),
            property = Color(0xFF0451A5),
            function = Color(0xFF795E26),
            punctuation = Color(0xFF6E7681),
            error = Color(0xFFCD3131),
            warning = Color(0xFFBF8803),
        )
    }

/** Picks the language by file extension, with or without its leading dot. */
fun syntaxLanguageFor(extension: String): SyntaxLanguage =
    when (extension.removePrefix(".").lowercase(Locale.ROOT)) {
        "json", "jsonc", "json5" -> SyntaxLanguage.JSON
        "lua" -> SyntaxLanguage.LUA
        "log" -> SyntaxLanguage.LOG
        else -> SyntaxLanguage.PLAIN_TEXT
    }

/** Status bar label; plain text shows its own extension when it has one. */
fun syntaxLanguageLabel(language: SyntaxLanguage, extension: String): String =
    when (language) {
        SyntaxLanguage.JSON -> "JSON"
        SyntaxLanguage.LUA -> "Lua"
        SyntaxLanguage.LOG -> "Log"
        // A plain-text ".txt" shows TXT, and an empty extension shows Plain Text.
        SyntaxLanguage.PLAIN_TEXT ->
            extension.removePrefix(".").uppercase(Locale.ROOT).ifEmpty { "Plain Text" }
    }

/**
 * Group 1 is a quoted string on one line, and group 2 is a colon after it, which marks that string
 * as a key. The other groups are numbers (3), the literals true, false and null (4), and
 * structural punctuation (5).
 */
private val JsonTokens = Regex(
    "(\"(?:\\\\.|[^\"\\\\\\n])*\")(\\s*:)?|(-?\\d+(?:\\.\\d+)?(?:[eE][+-]?\\d+)?)|\\b(true|false|null)\\b|([{}\\[\\],:])",
)
/**
 * Comments (1) come before strings (2), so a match starting at -- swallows any keywords inside it.
 * An unclosed block comment or [[ string runs to the end of the text, since $ here means end of
 * input. Group 5 is a name directly followed by (, e.g. print in print(x).
 */
private val LuaTokens = Regex(
    "(--\\[\\[[\\s\\S]*?(?:\\]\\]|$)|--[^\\n]*)|(\"(?:\\\\.|[^\"\\\\\\n])*\"|'(?:\\\\.|[^'\\\\\\n])*'|\\[\\[[\\s\\S]*?(?:\\]\\]|$))" +
        "|\\b(and|break|do|else|elseif|end|false|for|function|goto|if|in|local|nil|not|or|repeat|return|then|true|until|while)\\b" +
        "|\\b(0[xX][0-9a-fA-F]+|\\d+(?:\\.\\d+)?(?:[eE][+-]?\\d+)?)\\b|\\b([A-Za-z_]\\w*)(?=\\s*\\()",
)
/**
 * The Fatal/Error tag and any word ending in Exception leave groups 2 to 4 empty, so they fall to
 * the error colour below.
 */
private val LogTokens = Regex(
    "\\[(Fatal|Error)\\s*:[^\\]\\n]*\\]|\\b\\w*Exception\\b|(\\[Warning\\s*:[^\\]\\n]*\\])|(\\[(?:Info|Message)\\s*:[^\\]\\n]*\\])|(\\[Debug\\s*:[^\\]\\n]*\\])",
)

/** Colours the text by [syntaxLanguageFor] of [extension]; offsets are unchanged. */
class SyntaxHighlightVisualTransformation(
    extension: String,
    private val colors: EditorSyntaxColors,
) : VisualTransformation {
    private val language = syntaxLanguageFor(extension)

    override fun filter(text: AnnotatedString): TransformedText {
        if (language == SyntaxLanguage.PLAIN_TEXT) return TransformedText(text, OffsetMapping.Identity)
        val builder = AnnotatedString.Builder(text)
        fun paint(range: IntRange?, color: Color) {
            // IntRange is inclusive but addStyle's end is exclusive, so a match over 3..7 is
            // styled from 3 to 8.
            if (range != null) builder.addStyle(SpanStyle(color = color), range.first, range.last + 1)
        }
        when (language) {
            SyntaxLanguage.JSON -> JsonTokens.findAll(text.text).forEach { m ->
                val g = m.groups
                // A string followed by a colon is a key: in "name": "x", "name" gets the property
                // colour and "x" gets the string colour.
                paint(g[1]?.range, if (g[2] != null) colors.property else colors.string)
                paint(g[2]?.range, colors.punctuation)
                paint(g[3]?.range, colors.number)
                paint(g[4]?.range, colors.keyword)
                paint(g[5]?.range, colors.punctuation)
            }
            SyntaxLanguage.LUA -> LuaTokens.findAll(text.text).forEach { m ->
                val g = m.groups
                paint(g[1]?.range, colors.comment)
                paint(g[2]?.range, colors.string)
                paint(g[3]?.range, colors.keyword)
                paint(g[4]?.range, colors.number)
                paint(g[5]?.range, colors.function)
            }
            else -> LogTokens.findAll(text.text).forEach { m ->
                val g = m.groups
                when {
                    g[2] != null -> paint(m.range, colors.warning)
                    g[3] != null -> paint(m.range, colors.function)
                    g[4] != null -> paint(m.range, colors.comment)
                    else -> paint(m.range, colors.error)
                }
            }
        }
        // The identity mapping holds because only spans were added and no characters were inserted
        // or removed.
        return TransformedText(builder.toAnnotatedString(), OffsetMapping.Identity)
    }
}
