/*
 * Peeks at each chosen file's modpack info and collects the packs whose game version is not
 * compatible with the detected game. It then passes that list, with the full file list, to
 * handleMismatchedImport on the main thread. A file whose info cannot be peeked is left out of the
 * mismatch list but stays in files for the import.
 */
package com.minomex.android.ui.navigation

import androidx.compose.runtime.MutableState

import com.minomex.android.GameDetector
import com.minomex.android.modpack.ModpackManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun collectMismatchedModpacks(
    files: List<java.io.File>,
    modpackManager: ModpackManager,
    game: GameDetector.DetectedGame,
    context: android.content.Context,
    scope: kotlinx.coroutines.CoroutineScope,
    importJob: MutableState<kotlinx.coroutines.Job?>,
    overwritePrompt: MutableState<OverwritePrompt?>,
    modpackRefreshKey: MutableState<Int>,
    versionMismatchPrompt: MutableState<VersionMismatchPrompt?>,
) {
    // Keep only readable modpacks built for a different game version.
    val mismatched = files.mapNotNull { file ->
        modpackManager.peekModpackInfo(file)?.let { info ->
            info.takeIf { !ModpackManager.isGameVersionCompatible(it.gameVersion, game.versionName) }
        }
    }
    // Switch to Main because handleMismatchedImport writes Compose state. The peeking above runs
    // on the caller's dispatcher.
    withContext(Dispatchers.Main) {
        // Example: with 4 files, where 1 is unreadable and 1 is mismatched, mismatched has size 1
        // but all 4 files are still passed on.
        handleMismatchedImport(
            mismatched = mismatched,
            context = context,
            game = game,
            scope = scope,
            importJob = importJob,
            files = files,
            modpackManager = modpackManager,
            overwritePrompt = overwritePrompt,
            modpackRefreshKey = modpackRefreshKey,
            versionMismatchPrompt = versionMismatchPrompt,
        )
    }
}
