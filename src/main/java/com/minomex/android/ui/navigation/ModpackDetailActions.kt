package com.minomex.android.ui.navigation

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.minomex.android.MinoMexLog
import com.minomex.android.R
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.modpack.ModpackMod
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

// Mod actions of the modpack detail route (the ...Handler classes); parameters keep the handlers'
// field names and order. Their meaning on that route:
//   busyMods                                relative paths of the mods with an action in flight
//   lastAction                              the message of the last failed action (shown as a toast)
//   changeCount                             bumped after each change: the details reload and an active
//                                           modpack's runtime is rebuilt
//   mutex                                   the details lock shared with loadModpackDetails
//   pendingMod                              the mod whose category the category dialog clears

/** Deletes [mod] (the delete dialog's confirm). The mod's own path names its modpack folder. */
fun handleDeleteMod(
    modpackManager: ModpackManager,
    scope: CoroutineScope,
    lastAction: MutableState<String?>,
    changeCount: MutableState<Float>,
    context: Context,
    mutex: Mutex,
    busyMods: MutableState<Set<String>>,
    mod: ModpackMod,
) = runModAction(scope, context, mutex, busyMods, listOf(mod.relativePath), lastAction, changeCount,
    R.string.mod_file_browser_delete_failed) { modpackManager.deleteMod(mod) }

/** Sets the display name of [mod] to [value]; blank restores the file name. */
fun handleRenameMod(
    modpackManager: ModpackManager,
    packageName: String,
    modpackName: String,
    scope: CoroutineScope,
    lastAction: MutableState<String?>,
    changeCount: MutableState<Float>,
    context: Context,
    mutex: Mutex,
    busyMods: MutableState<Set<String>>,
    mod: ModpackMod,
    value: String,
) = runModAction(scope, context, mutex, busyMods, listOf(mod.relativePath), lastAction, changeCount,
    R.string.modpack_mod_rename_failed) { modpackManager.renameMod(packageName, modpackName, mod.relativePath, value) }

/** Sets the category of [mod] to [value]; blank clears it. */
fun handleSetModCategory(
    modpackManager: ModpackManager,
    packageName: String,
    modpackName: String,
    scope: CoroutineScope,
    lastAction: MutableState<String?>,
    changeCount: MutableState<Float>,
    context: Context,
    mutex: Mutex,
    busyMods: MutableState<Set<String>>,
    mod: ModpackMod,
    value: String,
) = runModAction(scope, context, mutex, busyMods, listOf(mod.relativePath), lastAction, changeCount,
    R.string.error) { modpackManager.setModCategory(packageName, modpackName, mod.relativePath, value) }

/** The enable switch of one mod. */
fun handleToggleMod(
    modpackManager: ModpackManager,
    packageName: String,
    modpackName: String,
    scope: CoroutineScope,
    lastAction: MutableState<String?>,
    changeCount: MutableState<Float>,
    context: Context,
    mutex: Mutex,
    busyMods: MutableState<Set<String>>,
    mod: ModpackMod,
    enabled: Boolean,
) = runModAction(scope, context, mutex, busyMods, listOf(mod.relativePath), lastAction, changeCount,
    R.string.error) { modpackManager.setModsEnabled(packageName, modpackName, listOf(mod.relativePath), enabled) }

/** Select all / deselect all: turns every mod of [mods] on or off at once. */
fun handleToggleMods(
    modpackManager: ModpackManager,
    packageName: String,
    modpackName: String,
    scope: CoroutineScope,
    lastAction: MutableState<String?>,
    changeCount: MutableState<Float>,
    context: Context,
    mutex: Mutex,
    busyMods: MutableState<Set<String>>,
    mods: List<ModpackMod>,
    enabled: Boolean,
) {
    if (mods.isEmpty()) return
    val paths = mods.map { it.relativePath }
    runModAction(scope, context, mutex, busyMods, paths, lastAction, changeCount, R.string.error) {
        modpackManager.setModsEnabled(packageName, modpackName, paths, enabled)
    }
}

/** The category dialog's "Clear category": clears the category of [pendingMod] and closes the dialog. */
fun handleClearModCategory(
    packageName: String,
    modpackName: String,
    context: Context,
    scope: CoroutineScope,
    changeCount: MutableState<Float>,
    pendingMod: MutableState<ModpackMod?>,
    modpackManager: ModpackManager,
) {
    val mod = pendingMod.value ?: return
    pendingMod.value = null
    scope.launch(Dispatchers.Main) {
        val cleared = withContext(Dispatchers.IO) {
            runCatching { modpackManager.setModCategory(packageName, modpackName, mod.relativePath, null) }.getOrDefault(false)
        }
        if (cleared) changeCount.value += 1f else Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show()
    }
}

/** After addModFromUri: tells the user and reloads the modpack's details. */
internal suspend fun refreshAfterAddMod(file: File?, context: Context, modpackRefreshKey: MutableState<Int>) {
    addModLauncher(file, context, modpackRefreshKey)
}

/** Runs [operation] under the details lock with [paths] marked busy; a change bumps [changeCount]. */
private fun runModAction(
    scope: CoroutineScope,
    context: Context,
    mutex: Mutex,
    busy: MutableState<Set<String>>,
    paths: List<String>,
    lastAction: MutableState<String?>,
    changeCount: MutableState<Float>,
    failure: Int,
    operation: () -> Boolean,
) {
    scope.launch(Dispatchers.Main) {
        busy.value = busy.value + paths
        try {
            withContext(Dispatchers.IO) { updateDetails(mutex, operation) }
            changeCount.value += 1f
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            MinoMexLog.e("Mod action failed", e)
            lastAction.value = context.getString(failure)
        } finally {
            busy.value = busy.value - paths.toSet()
        }
    }
}
