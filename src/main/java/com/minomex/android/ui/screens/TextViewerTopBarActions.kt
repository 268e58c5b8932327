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
class TextViewerTopBarActions(private val hasChanges: Boolean, private val showSettings: MutableState<Boolean>, private val onSave: (File, String) -> Boolean, private val file: File, private val value: MutableState<TextFieldValue>, private val savedText: MutableState<String>, private val controller: SoftwareKeyboardController?, private val readOnly: Boolean, private val onSaved: () -> Unit) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        textViewerTopBarActions(hasChanges, showSettings, onSave, file, value, savedText, controller, readOnly, onSaved, scope, composer, changed)
    }
}
