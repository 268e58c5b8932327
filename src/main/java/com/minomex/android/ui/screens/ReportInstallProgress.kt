/*
 * Posts an install progress snapshot into Compose state on the main dispatcher.
 */
package com.minomex.android.ui.screens

import androidx.compose.runtime.MutableState
import com.minomex.android.market.MarketInstaller
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * 切换到主线程后向UI回传当前安装进度。
 *
 * @param progress 进度快照。
 * @param installProgress 进度状态寄存器。
 */
internal suspend fun reportInstallProgress(
    progress: MarketInstaller.Progress,
    installProgress: MutableState<MarketInstaller.Progress?>,
) {
    withContext(Dispatchers.Main.immediate) {
        // Updates from a cancelled coroutine are dropped here, so progress that is already stale
        // is not written back.
        if (isActive) {
            setInstallProgress(installProgress, progress)
        }
    }
}
