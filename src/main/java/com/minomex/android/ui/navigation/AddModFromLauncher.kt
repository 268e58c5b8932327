/*
 * Copies a mod from the given Uri into the target modpack of the detected game, then passes the
 * resulting file to refreshAfterAddMod.
 */
package com.minomex.android.ui.navigation

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.minomex.android.GameDetector
import com.minomex.android.modpack.ModpackManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.addModFromLauncher(
    modpackManager: ModpackManager,
    context: Context,
    game: GameDetector.DetectedGame,
    targetModpack: String,
    uri: Uri,
    modpackRefreshKey: MutableState<Int>
) {
    val file = modpackManager.addModFromUri(context, game.packageName, targetModpack, uri)
    // The refresh receives the mutable Compose refresh key, so it runs on Main rather than on the
    // caller's dispatcher.
    withContext(Dispatchers.Main) {
        refreshAfterAddMod(file, context, modpackRefreshKey)
    }
}
