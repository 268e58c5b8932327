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
class TextViewerScreenContent(private val file: File, private val readOnly: Boolean, private val language: SyntaxLanguage, private val notice: String, private val onSave: (File, String) -> Boolean, private val showDiscardDialog: MutableState<Boolean>, private val onBack: () -> Unit, private val hasChanges: Boolean, private val value: MutableState<TextFieldValue>, private val savedText: MutableState<String>, private val showSettings: MutableState<Boolean>, private val controller: SoftwareKeyboardController?, private val onSaved: () -> Unit) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Composer and changed always come after all captured values.
        textViewerScreenContent(file, readOnly, language, notice, onSave, showDiscardDialog, onBack, hasChanges, value, savedText, showSettings, controller, onSaved, composer, changed)
    }
}
