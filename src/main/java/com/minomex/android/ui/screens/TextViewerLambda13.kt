package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import java.io.File

/**
 * onSave always receives the captured file. controller may be null, so the forwarded call must
 * cope with no keyboard controller.
 */
class TextViewerLambda13(private val flag1: Boolean, private val state1: MutableState<Boolean>, private val onSave: (File, String) -> Boolean, private val file: File, private val state2: MutableState<TextFieldValue>, private val state3: MutableState<String>, private val controller: SoftwareKeyboardController?, private val flag2: Boolean, private val action: () -> Unit) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The receiver must be a RowScope; any other type throws ClassCastException.
        val scope = p1 as RowScope
        val composer = p2 as Composer
        val changed = p3 as Int
        return textViewerLambda13(flag1, state1, onSave, file, state2, state3, controller, flag2, action, scope, composer, changed)
    }
}
