/*
 * Wraps a fixed set of dialog values in an object that can be called as a function taking a
 * Composer and a change-flag integer. Each call passes every stored value, in constructor order,
 * together with both arguments to updateDialogContent.
 */
package com.minomex.android.update

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager

/** Dialog content with its captured values bound, invoked with the composer and change flags. */
class UpdateBlockedDialogContent(
    val maxHeight: Float,
    val title: String,
    val message: String,
    val details: String,
    val contentPadding: Float,
    val scrollState: ScrollState,
    val onDismiss: () -> Unit,
    val clipboardManager: ClipboardManager,
    val onExportLogs: () -> Unit,
    val copied: MutableState<Boolean>
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        updateDialogContent(maxHeight, title, message, details, contentPadding, scrollState, onDismiss, clipboardManager, onExportLogs, copied, composer, changed)
    }
}
