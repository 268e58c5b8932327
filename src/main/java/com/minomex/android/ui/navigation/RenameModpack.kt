/*
 * Renames a modpack and carries its shortcut, metadata and icon over to the normalized new name.
 * It first reads the shortcut flag while the entry is still listed under oldName, renames on the
 * IO dispatcher, notifies RuntimeCoordinator, and rewrites metadata and icon. It then moves or
 * creates the shortcut and bumps both refresh keys. Any failure other than cancellation is logged
 * and shown as a long toast.
 */
package com.minomex.android.ui.navigation

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.minomex.android.MinoMexLog
import com.minomex.android.R
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.modpack.RuntimeCoordinator
import com.minomex.android.shortcut.ModpackShortcutHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun renameModpack(
    modpackManager: ModpackManager,
    newName: String,
    context: Context,
    packageName: String,
    oldName: String,
    createShortcut: Boolean,
    gameVersion: String,
    iconBitmap: Bitmap?,
    modpackRefreshKey: MutableState<Int>,
    modpackIconRefreshKey: MutableState<Int>
) {
        try {
            val normalizedName = modpackManager.normalizeModpackName(newName)
            // False when no modpack is named oldName.
            val previousCreateShortcut = withContext(Dispatchers.IO) {
                modpackManager.listModpacks(packageName)
                    .find { it.name == oldName }
                    ?.createShortcut == true
            }
            val renamed = withContext(Dispatchers.IO) {
                modpackManager.renameModpack(packageName, oldName, newName)
            }
            // A false result changes nothing further and shows no toast.
            if (!renamed) {
                return
            }

            RuntimeCoordinator.onRenamed(context, packageName, oldName, normalizedName)
            // A shortcut that existed before stays enabled even if the caller passes false.
            val shortcutEnabled = createShortcut || previousCreateShortcut
            withContext(Dispatchers.IO) {
                modpackManager.updateMeta(packageName, normalizedName, shortcutEnabled, gameVersion)
                if (iconBitmap != null) {
                    // RGB_565 has no alpha channel, so it is saved as jpg. All other configs go to
                    // png.
                    val format = if (iconBitmap.config == Bitmap.Config.RGB_565) "jpg" else "png"
                    modpackManager.saveModpackIcon(packageName, normalizedName, iconBitmap, format)
                }
            }

            // Create the requested shortcut, or move an existing one to the renamed modpack
            if (createShortcut || (previousCreateShortcut && oldName != normalizedName)) {
                if (oldName != normalizedName) {
                    ModpackShortcutHelper.removeShortcut(context, packageName, oldName)
                }
                ModpackShortcutHelper.createShortcut(context, packageName, normalizedName, newName)
            }
            modpackRefreshKey.value++
            modpackIconRefreshKey.value++
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops instead of reporting a failure.
            if (e is CancellationException) throw e
            MinoMexLog.e("Cannot edit modpack", e)
            Toast.makeText(
                context,
                context.getString(R.string.runtime_operation_failed),
                Toast.LENGTH_LONG
            ).show()
        }
}
