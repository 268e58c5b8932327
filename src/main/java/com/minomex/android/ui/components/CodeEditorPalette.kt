package com.minomex.android.ui.components

import androidx.compose.ui.graphics.Color

/** Colours of one CodeEditor theme (dark or light). */
data class CodeEditorPalette(
    val background: Color,
    val gutter: Color,
    val statusBar: Color,
    val border: Color,
    val lineNumber: Color,
    val currentLineNumber: Color,
    val foreground: Color,
    val cursor: Color,
    val highlight: EditorSyntaxColors,
)

/** Top and height, in layout pixels, of the first visual line of one source line. */
data class LineGutterMark(val top: Float, val height: Float)
