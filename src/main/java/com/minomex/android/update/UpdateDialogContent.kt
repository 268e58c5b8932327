package com.minomex.android.update

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager

/** The blocked-update dialog's content; run by UpdateDialogsKtExternalSyntheticLambda2. */
fun updateDialogContent(
    maxHeight: Float,
    title: String,
    message: String,
    details: String,
    contentPadding: Float,
    scrollState: ScrollState,
    onDismiss: () -> Unit,
    clipboardManager: ClipboardManager,
    onExportLogs: () -> Unit,
    copied: MutableState<Boolean>,
    composer: Composer,
    changed: Int,
) {
    // TODO [settings]
}
