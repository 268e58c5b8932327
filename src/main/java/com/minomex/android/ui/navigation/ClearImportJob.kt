package com.minomex.android.ui.navigation

import androidx.compose.runtime.MutableState

/**
 * Only drops the reference; a running job is not cancelled.
 */
internal fun clearImportJob(importJob: MutableState<kotlinx.coroutines.Job?>) {
    importJob.value = null
}
