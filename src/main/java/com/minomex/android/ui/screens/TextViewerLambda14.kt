package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.input.TextFieldValue

/**
 * handler1 and handler2 share one type, so swapping them compiles but exchanges their roles.
 */
class TextViewerLambda14(private val value: TextFieldValue, private val flag1: Boolean, private val flag2: Boolean, private val handler1: (TextFieldValue) -> Unit, private val handler2: (TextFieldValue) -> Unit) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val values = p1 as PaddingValues
        val composer = p2 as Composer
        val changed = p3 as Int
        return textViewerLambda14(value, flag1, flag2, handler1, handler2, values, composer, changed)
    }
}
