package com.minomex.android.ui.screens

import androidx.compose.runtime.MutableState
import com.minomex.android.market.MarketInstaller
import com.minomex.android.market.MarketMod
import java.io.File
import kotlinx.coroutines.Job

// Reads and writes of the market install's UI state.

internal fun currentInstallJob(installJob: MutableState<Job?>): Job? = installJob.value

internal fun currentWorkDir(workDir: MutableState<File?>): File? = workDir.value

internal fun currentMod(modState: MutableState<MarketMod?>): MarketMod? = modState.value

internal fun setImporting(importing: MutableState<Boolean>, value: Boolean) {
    importing.value = value
}

internal fun setShowCreatePack(showCreatePack: MutableState<Boolean>, value: Boolean) {
    showCreatePack.value = value
}

internal fun setInstallProgress(
    installProgress: MutableState<MarketInstaller.Progress?>,
    progress: MarketInstaller.Progress?,
) {
    installProgress.value = progress
}
