/*
 * Adapts a nullable archive Uri callback: the constructor captures the game, context, scope,
 * manager and the shared busy and progress states, and each call hands all of them, followed by
 * the Uri, to handleArchivePick.
 */
package com.minomex.android.ui.navigation

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.minomex.android.GameDetector
import com.minomex.android.modpack.ModpackManager
import kotlinx.coroutines.CoroutineScope

class ArchivePickHandler(
    val detectedGame: GameDetector.DetectedGame?,
    val context: Context,
    val scope: CoroutineScope,
    val isBusy: MutableState<Boolean?>,
    val modpackManager: ModpackManager,
    val progress: MutableState<Float>
) : Function1<Uri?, Unit> {
    override fun invoke(uri: Uri?) {
        handleArchivePick(detectedGame, context, scope, isBusy, modpackManager,
            progress, uri); }

}
