/*
 * Suspends until cancelled, then runs onCancel with its exceptions swallowed, but only if
 * parentJob is also cancelled, and rethrows.
 */
package com.minomex.android.market

import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation

/** Если корутина отменена снаружи — вызвать onCancel. */
internal suspend fun watchdog(
    parentJob: Job,
    onCancel: () -> Unit,
): Nothing {
    try {
        awaitCancellation()
    } catch (e: Throwable) {
        if (parentJob.isCancelled) {
            runCatching(onCancel)
        }
        throw e
    }
}
