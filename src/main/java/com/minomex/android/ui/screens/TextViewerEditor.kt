package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.input.TextFieldValue

/**
 * onEdit and onCursorMove share one type, so swapping them compiles but exchanges their roles.
 */
class TextViewerEditor(private val value: TextFieldValue, private val wrapLines: Boolean, private val showLineNumbers: Boolean, private val onEdit: (TextFieldValue) -> Unit, private val onCursorMove: (TextFieldValue) -> Unit) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        textViewerEditor(value, wrapLines, showLineNumbers, onEdit, onCursorMove, padding, composer, changed)
    }
}
