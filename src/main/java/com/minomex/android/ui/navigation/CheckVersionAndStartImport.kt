/*
 * Gates a modpack import on game-version compatibility. When peeked info exists and its version
 * does not fit the installed game, a VersionMismatchPrompt is posted whose continue action starts
 * the import. Otherwise the import starts at once. Both branches build the same closure over
 * startImportAfterChecks, which takes over the actual import and the overwrite prompt.
 */
package com.minomex.android.ui.navigation

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.minomex.android.GameDetector
import com.minomex.android.R
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.modpack.PeekedModpackInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal fun checkVersionAndStartImport(
    peeked: PeekedModpackInfo?,
    game: GameDetector.DetectedGame,
    context: Context,
    modpackManager: ModpackManager,
    displayName: String,
    composeScope: CoroutineScope,
    importJob: MutableState<Job?>,
    uri: Uri,
    modpackRefreshKey: MutableState<Int>,
    overwritePrompt: MutableState<OverwritePrompt?>,
    versionMismatchPrompt: MutableState<VersionMismatchPrompt?>
) {
    // A null peek skips the version check entirely and falls through to the immediate-import
    // branch.
    if (peeked != null && !ModpackManager.isGameVersionCompatible(peeked.gameVersion, game.versionName)) {
        val startImportAfterChecks: () -> Unit = {
            startImportAfterChecks(
                modpackManager = modpackManager,
                displayName = displayName,
                game = game,
                composeScope = composeScope,
                importJob = importJob,
                uri = uri,
                context = context,
                modpackRefreshKey = modpackRefreshKey,
                overwritePrompt = overwritePrompt
            )
        }
        // Nothing is imported here: setting this state only asks the user, and only choosing
        // onContinue starts the import.
        versionMismatchPrompt.value = VersionMismatchPrompt(
            message = context.getString(R.string.modpack_game_version_mismatch_message, peeked.gameVersion, game.versionName),
            onContinue = startImportAfterChecks
        )
    } else {
        val startImportAfterChecks: () -> Unit = {
            startImportAfterChecks(
                modpackManager = modpackManager,
                displayName = displayName,
                game = game,
                composeScope = composeScope,
                importJob = importJob,
                uri = uri,
                context = context,
                modpackRefreshKey = modpackRefreshKey,
                overwritePrompt = overwritePrompt
            )
        }
        // The version is compatible or unknown, so the import starts without any prompt.
        startImportAfterChecks()
    }
}
