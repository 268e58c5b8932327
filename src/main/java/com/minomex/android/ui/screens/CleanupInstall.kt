/*
 * Resets the market-install state holders to their idle values after handing the work directory to
 * MarketInstaller.cleanup, so a later install starts from nulls and false flags.
 */
package com.minomex.android.ui.screens

import androidx.compose.runtime.MutableState
import com.minomex.android.market.MarketInstaller
import com.minomex.android.modpack.PeekedModpackInfo
import java.io.File

/** Ends a market install: deletes its work directory and resets every install state. */
internal fun cleanupInstall(
    workDir: MutableState<File?>,
    pendingPlugins: MutableState<MarketInstaller.PreparedKind.Plugins?>,
    pendingModpack: MutableState<MarketInstaller.PreparedKind.Modpack?>,
    versionMismatch: MutableState<PeekedModpackInfo?>,
    overwriteImport: MutableState<Pair<File, String>?>,
    showCreatePack: MutableState<Boolean>,
    installProgress: MutableState<MarketInstaller.Progress?>,
    importing: MutableState<Boolean>,
) {
    // cleanup reads workDir before it is cleared, so this call must stay first.
    MarketInstaller.cleanup(workDir.value)
    workDir.value = null
    pendingPlugins.value = null
    pendingModpack.value = null
    versionMismatch.value = null
    overwriteImport.value = null
    showCreatePack.value = false
    installProgress.value = null
    importing.value = false
}
