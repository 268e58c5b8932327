/*
 * Passes scanned plugin DLLs and their scan root to ModpackManager, labelled with the currently
 * selected market mod.
 */
package com.minomex.android.ui.screens

import androidx.compose.runtime.MutableState
import com.minomex.android.market.MarketInstaller
import com.minomex.android.market.MarketMod
import com.minomex.android.modpack.ModpackManager

/**
 * 将已扫描的插件添加到目标模组包，返回添加的插件数量。
 * 来源名优先使用模组名，模组名为空白时使用英文名。
 */
internal suspend fun addScannedModPlugins(
    manager: ModpackManager,
    packageName: String,
    modpackName: String,
    plugins: MarketInstaller.PreparedKind.Plugins,
    modState: MutableState<MarketMod?>,
): Int {
    val mod: MarketMod? = currentMod(modState)
    // The source is null when there is no mod or no modName, and a blank modName uses englishName
    // instead.
    return manager.addScannedPlugins(
        packageName,
        modpackName,
        plugins.dlls,
        plugins.scanRoot,
        mod?.modName?.let { if (it.isBlank()) mod.englishName else it },
    )
}
