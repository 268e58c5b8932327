package com.minomex.android.market

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun <T> runCancellable(
    parentJob: Job,
    onCancel: () -> Unit,
    block: suspend () -> T,
): T = coroutineScope {
    val watchdog = launch { watchdog(parentJob, onCancel) }
    try {
        block()
    } finally {
        // Stop the watchdog, or coroutineScope would wait for it forever.
        watchdog.cancel()
    }
}
