/*
 * Creates a new modpack from prepared plugin DLLs on the IO dispatcher, then reports the result
 * and resets the install state. If no name comes back or an exception is thrown, the user gets a
 * toast and the create-pack dialog is reopened with importing cleared, so they can retry. On
 * success or cancellation, the whole install state is cleared through cleanupInstall. Shortcut
 * creation and the list-change callback run only after creation succeeds.
 */
package com.minomex.android.ui.screens

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.minomex.android.R
import com.minomex.android.market.MarketInstaller
import com.minomex.android.market.MarketMod
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.modpack.PeekedModpackInfo
import com.minomex.android.shortcut.ModpackShortcutHelper
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 将已准备好的直接导入模组文件写入新建模组包，并清理导入状态。
 *
 * @param context 上下文。
 * @param createShortcut 是否创建快捷方式。
 * @param packageName 游戏包名。
 * @param onModpacksChanged 模组包列表变更回调。
 * @param plugins 已准备的模组插件。
 * @param modpackManager 模组包管理器。
 * @param name 新模组包名称。
 * @param packGameVersion 模组包游戏版本。
 * @param bitmap 图标位图，可为 null。
 * @param item 模组条目。
 * @param importing 导入中状态。
 * @param showCreatePack 是否显示创建模组包对话框。
 * @param workDir 工作目录。
 * @param pendingPlugins 待处理插件。
 * @param pendingModpack 待处理模组包。
 * @param versionMismatch 版本不匹配信息。
 * @param overwriteImport 覆盖导入状态。
 * @param installProgress 安装进度。
 */
internal suspend fun importDirectMod(
    context: Context,
    createShortcut: Boolean,
    packageName: String,
    onModpacksChanged: () -> Unit,
    plugins: MarketInstaller.PreparedKind.Plugins,
    modpackManager: ModpackManager,
    name: String,
    packGameVersion: String,
    bitmap: Bitmap?,
    item: MarketMod,
    importing: MutableState<Boolean>,
    showCreatePack: MutableState<Boolean>,
    workDir: MutableState<File?>,
    pendingPlugins: MutableState<MarketInstaller.PreparedKind.Plugins?>,
    pendingModpack: MutableState<MarketInstaller.PreparedKind.Modpack?>,
    versionMismatch: MutableState<PeekedModpackInfo?>,
    overwriteImport: MutableState<Pair<File, String>?>,
    installProgress: MutableState<MarketInstaller.Progress?>,
) {
    try {
        // The name returned here, not the requested name, is used for the shortcut and the success
        // message.
        val createdName = withContext(Dispatchers.IO) {
            createModpackFromMod(
                modpackManager = modpackManager,
                packageName = packageName,
                name = name,
                packGameVersion = packGameVersion,
                createShortcut = createShortcut,
                bitmap = bitmap,
                plugins = plugins,
                item = item,
            )
        }
        // A null result is reported as a rename failure, and the dialog is reopened without
        // calling cleanupInstall, so the prepared plugins and work directory remain for another
        // attempt.
        if (createdName == null) {
            toast(context, context.getString(R.string.modpack_rename_failed))
            setImporting(importing, false)
            setShowCreatePack(showCreatePack, true)
            return
        }
        if (createShortcut) {
            ModpackShortcutHelper.createShortcut(context, packageName, createdName, createdName)
        }
        onModpacksChanged()
        // joinToString uses its default separator, so the DLLs a.dll and b.dll are listed as
        // "a.dll, b.dll".
        val pluginNames = plugins.dlls.joinToString { it.name }
        toast(context, context.getString(R.string.market_direct_imported_mod, pluginNames, createdName))
        cleanupInstall(workDir, pendingPlugins, pendingModpack, versionMismatch, overwriteImport, showCreatePack, installProgress, importing)
    } catch (_: CancellationException) {
        // This branch comes before the general Exception branch, so a cancelled import clears its
        // state without a failure toast and is not rethrown.
        cleanupInstall(workDir, pendingPlugins, pendingModpack, versionMismatch, overwriteImport, showCreatePack, installProgress, importing)
    } catch (_: Exception) {
        // Any other failure keeps the prepared state and reopens the dialog, the same as a null
        // name.
        toast(context, context.getString(R.string.import_failed))
        setImporting(importing, false)
        setShowCreatePack(showCreatePack, true)
    }
}
