/*
 * Runs an update while holding the mutex, and throws IllegalStateException if it returns false.
 */
package com.minomex.android.ui.navigation

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal suspend fun updateDetails(detailLock: Mutex, operation: () -> Boolean) {
    detailLock.withLock {
        check(operation()) { "Modpack update failed" }
    }
}
