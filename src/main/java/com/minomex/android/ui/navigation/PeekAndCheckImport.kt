/*
 * Reads modpack info from the chosen Uri, then passes it to checkVersionAndStartImport, which
 * either posts a version-mismatch prompt or starts the import immediately.
 */
package com.minomex.android.ui.navigation

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.minomex.android.GameDetector
import com.minomex.android.modpack.ModpackManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

internal suspend fun peekAndCheckImport(
    modpackManager: ModpackManager,
    context: Context,
    uri: Uri,
    displayName: String,
    game: GameDetector.DetectedGame,
    composeScope: CoroutineScope,
    importJob: MutableState<Job?>,
    modpackRefreshKey: MutableState<Int>,
    overwritePrompt: MutableState<OverwritePrompt?>,
    versionMismatchPrompt: MutableState<VersionMismatchPrompt?>
) {
    // This call runs on the caller's dispatcher, and its result may be null, which later skips the
    // version check.
    val info = modpackManager.peekModpackInfo(context, uri, displayName)
    // The check writes Compose prompt and job state, so it is switched onto Main.
    withContext(Dispatchers.Main) {
        checkVersionAndStartImport(
            peeked = info,
            game = game,
            context = context,
            modpackManager = modpackManager,
            displayName = displayName,
            composeScope = composeScope,
            importJob = importJob,
            uri = uri,
            modpackRefreshKey = modpackRefreshKey,
            overwritePrompt = overwritePrompt,
            versionMismatchPrompt = versionMismatchPrompt
        )
    }
}
