package com.minomex.android.log

import androidx.compose.runtime.Composable
import java.io.File

/**
 * Overlay body: follows logFile and offers a close button that calls onClose.
 */
@Composable
fun LogOverlayContent(logFile: File, onClose: () -> Unit) {
    // TODO [games]
}
