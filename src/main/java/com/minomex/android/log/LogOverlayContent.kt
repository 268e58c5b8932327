/*
 * Shows a live tail of a game's log as a translucent panel across the top of the screen. A polling
 * loop reads logFile through a BoundedTextFile.Follower on the IO dispatcher every half second. It
 * hands each new complete line, shortened by LogMemoryLimits.preview, to a BatchedLogBuffer capped
 * by LogMemoryLimits. The buffer's entries state drives the list, which colours each line from
 * logLineComposeColors and scrolls to the newest one. Changing logFile restarts both the buffer
 * and the loop.
 */
package com.minomex.android.log

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.minomex.android.BatchedLogBuffer
import com.minomex.android.BoundedTextFile
import com.minomex.android.LogMemoryLimits
import com.minomex.android.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/** How often the overlay looks for new lines in the log. */
private const val POLL_MILLIS = 500L

/**
 * Overlay body: follows logFile and offers a close button that calls onClose.
 */
@Composable
fun LogOverlayContent(logFile: File, onClose: () -> Unit) {
    val scope = rememberCoroutineScope()
    // Keyed on logFile, so a new file starts from an empty buffer; each entry is weighed by its
    // length against the character cap.
    val buffer = remember(logFile) {
        BatchedLogBuffer<String>(scope, maxEntries = LogMemoryLimits.MAX_ENTRIES, maxCharacters = LogMemoryLimits.MAX_CHARACTERS) { it.length }
    }
    val lines by buffer.entries.collectAsState()
    LaunchedEffect(logFile) {
        val follower = BoundedTextFile.Follower()
        // The complete lines already handed to the buffer; new text that continues them adds only its new lines.
        var handed = ""
        while (isActive) {
            val snapshot = withContext(Dispatchers.IO) { follower.read(logFile) }
            // Keeps the text up to and including the last newline, so a line still being written
            // waits for its end: "a\nb\nc" gives "a\nb\n", and text with no newline gives ""
            // because lastIndexOf returns -1.
            val complete = snapshot.text.substring(0, snapshot.text.lastIndexOf('\n') + 1)
            if (complete != handed) {
                // When the complete text no longer extends what was handed, for instance after the
                // log was rewritten, the buffer is emptied and every line is added again.
                val fresh = if (complete.startsWith(handed)) complete.substring(handed.length) else complete.also { buffer.clear() }
                // fresh always ends in a newline, so lineSequence yields a trailing empty string
                // that dropLast removes: "x\ny\n" gives x and y.
                fresh.lineSequence().toList().dropLast(1).forEach { buffer.add(LogMemoryLimits.preview(it)) }
                handed = complete
            }
            delay(POLL_MILLIS)
        }
    }
    val colors = logLineComposeColors(lines)
    val listState = rememberLazyListState()
    // Scrolls again whenever the line count changes, keeping the newest line in view.
    LaunchedEffect(lines.size) { if (lines.isNotEmpty()) listState.scrollToItem(lines.lastIndex) }
    Box(Modifier.fillMaxSize().padding(12.dp), contentAlignment = Alignment.TopCenter) {
        Column(
            Modifier.fillMaxWidth().fillMaxHeight(0.45f).clip(RoundedCornerShape(12.dp))
                .background(Color(0xCC101214)).padding(8.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.log_title), color = Color.White, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                IconButton(onClick = onClose) { Icon(Icons.Filled.Close, stringResource(R.string.close), tint = Color.White) }
            }
            if (lines.isEmpty()) {
                Text(stringResource(R.string.log_empty), color = Color(0xFF9AA0A6), fontSize = 12.sp)
            }
            LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
                // A line without a matching colour entry is drawn white.
                itemsIndexed(lines) { index, line ->
                    Text(line, color = colors.getOrElse(index) { Color.White }, fontFamily = FontFamily.Monospace, fontSize = 11.sp, lineHeight = 14.sp)
                }
            }
        }
    }
}
