/*
 * Loads a modpack's details into Compose state once the navigation destination is resumed, and
 * reports progress and failure through two flags. The read runs on the IO dispatcher while holding
 * the given mutex, so it cannot overlap other work that holds the same lock.
 */
package com.minomex.android.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry

import com.minomex.android.MinoMexLog
import com.minomex.android.modpack.ModpackDetails
import com.minomex.android.modpack.ModpackManager

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun loadModpackDetails(
    backStackEntry: NavBackStackEntry,
    loading: MutableState<Boolean>,
    loadFailed: MutableState<Boolean>,
    detailLock: Mutex,
    modpackManager: ModpackManager,
    packageName: String,
    modpackName: String,
    detailsState: MutableState<ModpackDetails?>,
) {
    loading.value = true
    // Cleared on each attempt so a retry does not keep showing an earlier error.
    loadFailed.value = false
    try {
        // Wait until the destination is resumed before loading
        backStackEntry.lifecycle.currentStateFlow.first { it == Lifecycle.State.RESUMED }
        val details = withContext(Dispatchers.IO) {
            detailLock.withLock {
                modpackManager.loadDetails(packageName, modpackName)
            }
        }
        detailsState.value = details
    } catch (error: CancellationException) {
        // Rethrown so that cancelling the coroutine is not reported or logged as a failed load.
        throw error
    } catch (error: Exception) {
        loadFailed.value = true
        MinoMexLog.e("Cannot load modpack details", error)
    } finally {
        // Runs on success, failure and cancellation, so the loading flag never stays set.
        loading.value = false
    }
}
