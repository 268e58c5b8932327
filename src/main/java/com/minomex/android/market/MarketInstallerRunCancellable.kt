package com.minomex.android.market

import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

internal suspend fun <T> runCancellable(
    parentJob: Job,
    onCancel: () -> Unit,
    block: suspend () -> T,
): T = coroutineScope {
    val watchdog = launch { watchdog(parentJob, onCancel) }
    try {
        block()
    } catch (e: IOException) {
        // onCancel ends a blocking call (a disconnect) with an IOException: in a cancelled job that is the cancellation.
        parentJob.ensureActive()
        throw e
    } finally {
        // Stop the watchdog, or coroutineScope would wait for it forever.
        watchdog.cancel()
    }
}
