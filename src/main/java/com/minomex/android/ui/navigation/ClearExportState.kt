package com.minomex.android.ui.navigation

import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackExportProgress
import kotlinx.coroutines.Job

/** Clears both the export progress and the running export job. */
internal suspend fun clearExportState(
    exportProgress: MutableState<ModpackExportProgress?>,
    exportJob: MutableState<Job?>,
) {
    // Only drops both references; the job itself is not cancelled by this call.
    exportProgress.value = null
    exportJob.value = null
}
