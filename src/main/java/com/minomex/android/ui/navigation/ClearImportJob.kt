/*
 * Forgets the tracked import job by nulling its state; nothing is cancelled here.
 */
package com.minomex.android.ui.navigation

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

internal fun clearImportJob(importJob: MutableState<Job?>) {
    importJob.value = null
}
