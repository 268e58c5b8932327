package com.minomex.android.update

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.minomex.android.R

/**
 * The blocked-update dialog's content: the title, [title] (the versions), [message] (Markdown, with the
 * download link), [details] (the changelog) in a box at most [maxHeight] dp tall that scrolls with
 * [scrollState] and copies to [clipboardManager] ([copied] then marks it), and the export-logs and close
 * buttons; [contentPadding] dp around. Run by UpdateBlockedDialogContent.
 */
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
    composableLambdaInstance(-1180002, true, @Composable {
        Column(Modifier.padding(contentPadding.dp)) {
            ComposableSingletonsUpdateDialogsKt.updateBlockedTitle(this)
            Text(title, Modifier.padding(bottom = 8.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            MarkdownText(message, Modifier.padding(bottom = 12.dp))
            if (details.isNotBlank()) {
                Box(
                    Modifier.fillMaxWidth().heightIn(max = maxHeight.dp)
                        .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(12.dp))
                        .verticalScroll(scrollState).padding(12.dp),
                ) { MarkdownText(details, style = MaterialTheme.typography.bodySmall) }
                TextButton(onClick = { clipboardManager.setText(AnnotatedString(details)); copied.value = true }) {
                    Icon(if (copied.value) Icons.Filled.Check else Icons.Outlined.ContentCopy, null, Modifier.size(18.dp))
                    Spacer(Modifier.width(6.dp))
                    Text(stringResource(R.string.crash_copy))
                }
            }
            Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onExportLogs, content = ComposableSingletonsUpdateDialogsKt.exportLogsButtonText)
                TextButton(onClick = onDismiss, content = ComposableSingletonsUpdateDialogsKt.closeButtonText)
            }
        }
    }).invoke(composer, changed)
}
