/*
 * Returned from a DisposableEffect so that leaving the composition cancels any running install job
 * and then removes the current work directory via MarketInstaller.cleanup.
 */
package com.minomex.android.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.minomex.android.market.MarketInstaller
import java.io.File
import kotlinx.coroutines.Job

/**
 * 安装生命周期副作用，释放时取消进行中的任务并清理工作目录。
 *
 * @param installJob 安装任务状态。
 * @param workDir 工作目录。
 */
class InstallDisposable(
    private val installJob: MutableState<Job?>,
    private val workDir: MutableState<File?>,
) : DisposableEffectResult {
    override fun dispose() {
        currentInstallJob(installJob)?.cancel()
        MarketInstaller.cleanup(currentWorkDir(workDir))
    }
}
