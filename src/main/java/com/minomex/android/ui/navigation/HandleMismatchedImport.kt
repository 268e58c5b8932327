/*
 * Decides whether the import of the selected files can start at once or must wait for the user to
 * accept a game version mismatch. With no mismatches it calls runDownloadImport straight away.
 * Otherwise it publishes a VersionMismatchPrompt, and the prompt's confirm action makes the same
 * runDownloadImport call. That call gets every file, including compatible and unreadable ones, not
 * just the mismatched packs.
 */
package com.minomex.android.ui.navigation

import androidx.compose.runtime.MutableState

import com.minomex.android.GameDetector
import com.minomex.android.R
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.modpack.PeekedModpackInfo

internal fun handleMismatchedImport(
    mismatched: List<PeekedModpackInfo>,
    context: android.content.Context,
    game: GameDetector.DetectedGame,
    scope: kotlinx.coroutines.CoroutineScope,
    importJob: MutableState<kotlinx.coroutines.Job?>,
    files: List<java.io.File>,
    modpackManager: ModpackManager,
    overwritePrompt: MutableState<OverwritePrompt?>,
    modpackRefreshKey: MutableState<Int>,
    versionMismatchPrompt: MutableState<VersionMismatchPrompt?>,
) {
    // An empty list means every peekable file matched the game version, or none could be peeked at
    // all.
    if (mismatched.isEmpty()) {
        runDownloadImport(
            scope = scope,
            importJob = importJob,
            files = files,
            modpackManager = modpackManager,
            game = game,
            overwritePrompt = overwritePrompt,
            context = context,
            modpackRefreshKey = modpackRefreshKey,
        )
    } else {
        // The message shows the mismatched count, not the file total: 2 mismatched out of 5 files
        // reads as 2, with game.versionName beside it.
        val message = context.getString(
            R.string.modpack_game_version_mismatch_batch,
            mismatched.size,
            game.versionName,
        )
        // Ask the user first; the import only runs once they confirm.
        versionMismatchPrompt.value = VersionMismatchPrompt(
            message = message,
            onConfirm = {
                runDownloadImport(
                    scope = scope,
                    importJob = importJob,
                    files = files,
                    modpackManager = modpackManager,
                    game = game,
                    overwritePrompt = overwritePrompt,
                    context = context,
                    modpackRefreshKey = modpackRefreshKey,
                )
            },
        )
    }
}
