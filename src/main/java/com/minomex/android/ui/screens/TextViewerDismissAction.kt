/*
 * Holds the dismiss inputs in a callable object that passes them unchanged to requestDismiss
 * whenever it is invoked.
 */
package com.minomex.android.ui.screens

import androidx.compose.runtime.MutableState
import java.io.File

internal class TextViewerDismissAction(private val hasChanges: Boolean, private val onSave: (File, String) -> Boolean, private val onNavigateBack: () -> Unit, private val showDiscardDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // hasChanges is fixed when this object is built and is not re-read at call time.
        requestDismiss(hasChanges, onSave, onNavigateBack, showDiscardDialog)
    }
}
