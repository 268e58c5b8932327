package com.minomex.android.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import com.minomex.android.ui.components.SyntaxLanguage
import java.io.File

/**
 * The MutableState holders are passed as the same objects, so writes made in the callee show up
 * wherever those states are read.
 */
class TextViewerLambda17(private val file: File, private val flag1: Boolean, private val language: SyntaxLanguage, private val text: String, private val onSave: (File, String) -> Boolean, private val state1: MutableState<Boolean>, private val action1: () -> Unit, private val flag2: Boolean, private val state2: MutableState<TextFieldValue>, private val state3: MutableState<String>, private val state4: MutableState<Boolean>, private val controller: SoftwareKeyboardController?, private val action2: () -> Unit) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        // Composer and changed always come after all captured values.
        val changed = p2 as Int
        return textViewerLambda17(file, flag1, language, text, onSave, state1, action1, flag2, state2, state3, state4, controller, action2, composer, changed)
    }
}
