/*
 * Uses the same capture-and-forward shape for a picked directory: fields are fixed at
 * construction, and each invoke passes them, plus the possibly null Uri last, to
 * handleDirectoryPick.
 */
package com.minomex.android.ui.navigation

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.minomex.android.GameDetector
import com.minomex.android.modpack.ModpackManager
import kotlinx.coroutines.CoroutineScope

/**
 * statusText and errorMessage are MutableState objects, so any value written into them reaches
 * every reader of the same state.
 */
class DirectoryPickHandler(
    val detectedGame: GameDetector.DetectedGame?,
    val context: Context,
    val scope: CoroutineScope,
    val isBusy: MutableState<Boolean?>,
    val modpackManager: ModpackManager,
    val progress: MutableState<Float>,
    val statusText: MutableState<String>,
    val errorMessage: MutableState<String?>
) : Function1<Uri?, Unit> {
    override fun invoke(uri: Uri?) {
        handleDirectoryPick(detectedGame, context, scope, isBusy, modpackManager, progress,
            statusText, errorMessage, uri); }

}
