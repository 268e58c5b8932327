package com.minomex.android.ui.navigation

import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackExportProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns a progress callback that stores each update in [exportProgress] on the main
 * dispatcher.
 */
internal fun exportProgressUpdater(
    exportProgress: MutableState<ModpackExportProgress?>,
): suspend (ModpackExportProgress) -> Unit = { progress ->
    withContext(Dispatchers.Main) { exportProgress.value = progress }
}
