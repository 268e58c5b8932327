/*
 * Connects one modpack's detail screen, its file browser and its text viewer to the modpack
 * manager and to the runtime of the game's active modpack. ModpackDetailsRoute keeps the loaded
 * details, the busy mods and two change counters in remembered state. The mod handlers add to
 * changeCount and an added mod file adds to modpackRefreshKey. The sum of the two keys an effect
 * that rebuilds the active runtime once for each new change and then reloads the details. The file
 * browser and the text viewer call rebuildActiveRuntime directly after a delete or save, except
 * that a saved config owned by the runtime goes through RuntimeCoordinator.saveAsync.
 */
package com.minomex.android.ui.navigation

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.minomex.android.GameDetector
import com.minomex.android.MinoMexLog
import com.minomex.android.MinoMexPaths
import com.minomex.android.modpack.ModpackDetails
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.modpack.ModpackMod
import com.minomex.android.modpack.RuntimeCoordinator
import com.minomex.android.settings.AppSettings
import com.minomex.android.ui.screens.ModFileBrowserScreen
import com.minomex.android.ui.screens.ModpackDetailScreen
import com.minomex.android.ui.screens.TextViewerScreen
import com.minomex.android.ui.screens.toast
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * The route of one modpack's details: loads them (loadModpackDetails), runs the mod actions
 * (the ...Handler classes, addModFromLauncher) and shows the screen (ModpackDetailScreen). After a
 * change, the details reload and, when the modpack is the game's active one, its runtime is
 * rebuilt so that, for example, a disabled mod leaves MinoMex/plugins.
 */
@Composable
internal fun ModpackDetailsRoute(
    entry: NavBackStackEntry,
    navController: NavHostController,
    modpackManager: ModpackManager,
    game: GameDetector.DetectedGame,
    modpackName: String,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val packageName = game.packageName
    val details = remember { mutableStateOf<ModpackDetails?>(null) }
    val loading = remember { mutableStateOf(true) }
    val loadFailed = remember { mutableStateOf(false) }
    // One lock shared by loadModpackDetails and by every handler that takes detailLock, so a
    // reload and a mod action can't work on the details at the same time.
    val detailLock = remember { Mutex() }
    val changeCount = remember { mutableStateOf(0f) }
    val modpackRefreshKey = remember { mutableStateOf(0) }
    val retryKey = remember { mutableIntStateOf(0) }
    // The highest change sum the runtime was already rebuilt for. A retry reruns the effect with
    // an unchanged sum, so it only reloads; for example, with changeCount 2 and modpackRefreshKey
    // 1 the sum is 3, a retry leaves rebuiltChanges at 3, and the next toggle makes it 4, which
    // rebuilds first.
    val rebuiltChanges = remember { mutableIntStateOf(0) }
    val lastAction = remember { mutableStateOf<String?>(null) }
    val busyMods = remember { mutableStateOf(emptySet<String>()) }
    val pendingMod = remember { mutableStateOf<ModpackMod?>(null) }
    val changes = changeCount.value.toInt() + modpackRefreshKey.value
    LaunchedEffect(changes, retryKey.intValue) {
        withContext(Dispatchers.Main) {
            // Both steps run in order inside one effect, so the details are reloaded only after
            // the rebuild has finished or has logged its failure.
            if (changes > rebuiltChanges.intValue) {
                rebuiltChanges.intValue = changes
                rebuildActiveRuntime(context, packageName, modpackName)
            }
            loadModpackDetails(entry, loading, loadFailed, detailLock, modpackManager, packageName, modpackName, details)
        }
    }
    // Clearing the message after the toast sets the key back to null, so the same text set again
    // by the next action changes the key and shows again.
    LaunchedEffect(lastAction.value) {
        lastAction.value?.let { toast(context, it); lastAction.value = null }
    }
    // A cancelled picker gives a null uri and nothing happens; a picked file is added on the IO
    // dispatcher and bumps modpackRefreshKey, which triggers the rebuild-and-reload effect.
    val addLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) scope.launch(Dispatchers.IO) { addModFromLauncher(modpackManager, context, game, modpackName, uri, modpackRefreshKey) }
    }
    // Until the details load, mods is empty, so the enabled, disabled and total counts are all 0.
    val mods = details.value?.mods.orEmpty()
    val enabled = mods.count { it.enabled }
    // The screen takes its inputs by position. part6 marks a mod as busy while its relativePath is
    // in busyMods, part14 bumps retryKey to reload only, and part19 adds 1 to changeCount, which
    // forces both a rebuild and a reload.
    val screen = ModpackDetailScreen(
        part0 = packageName, part1 = modpackName, part2 = mods, part3 = details.value?.configFiles.orEmpty(),
        part4 = { navController.popBackStack() },
        part5 = { addLauncher.launch(arrayOf("*/*")) },
        part6 = { mod: ModpackMod -> mod.relativePath in busyMods.value },
        part7 = ToggleModHandler(modpackManager, packageName, modpackName, scope, lastAction, changeCount, context, detailLock, busyMods),
        part8 = ToggleModsHandler(modpackManager, packageName, modpackName, scope, lastAction, changeCount, context, detailLock, busyMods),
        part9 = RenameModHandler(modpackManager, packageName, modpackName, scope, lastAction, changeCount, context, detailLock, busyMods),
        part10 = SetModCategoryHandler(modpackManager, packageName, modpackName, scope, lastAction, changeCount, context, detailLock, busyMods),
        part11 = DeleteModHandler(modpackManager, scope, lastAction, changeCount, context, detailLock, busyMods),
        part12 = { navController.navigate(modFilesRoute(packageName, modpackName)) },
        part13 = { navController.navigate(logViewerRoute(packageName, modpackLogFile(context, packageName, modpackName))) },
        part14 = { retryKey.intValue++ },
        part15 = { path ->
            pendingMod.value = mods.firstOrNull { it.relativePath == path }
            ClearModCategoryHandler(packageName, modpackName, context, scope, changeCount, pendingMod, modpackManager)()
        },
        part16 = { path, _ -> navController.navigate(textViewerRoute(packageName, modpackName, File(path))) },
        part17 = loading.value, part18 = loadFailed.value,
        part19 = { changeCount.value += 1f },
        part20 = enabled, part21 = mods.size - enabled, part22 = mods.size,
    )
    (screen as @Composable () -> Unit)()
}

/** The log of a modpack: the live runtime log while it owns the runtime, else the one saved with it. */
internal fun modpackLogFile(context: Context, packageName: String, modpackName: String): File =
    if (AppSettings.getActiveModpack(context, packageName) == modpackName) MinoMexPaths.logFile(packageName)
    else File(MinoMexPaths.gameRoot(packageName), "modpacks/$modpackName/logs/LogOutput.log")

/** Rebuilds the runtime of the game's active modpack when that is [modpackName] (a switch to itself). */
internal suspend fun rebuildActiveRuntime(context: Context, packageName: String, modpackName: String) {
    // Only the active modpack has a runtime to rebuild. Switching to the same name rebuilds it,
    // and a failure is logged, not thrown, so callers such as the reload effect carry on.
    if (AppSettings.getActiveModpack(context, packageName) != modpackName) return
    try {
        RuntimeCoordinator.switch(context, packageName, modpackName)
    } catch (e: Exception) {
        MinoMexLog.e("Cannot rebuild the runtime", e)
    }
}

/** The mod file browser of a modpack; a deleted plugin leaves the active modpack's runtime too. */
@Composable
internal fun ModFilesRoute(navController: NavHostController, modpackManager: ModpackManager, packageName: String, modpackName: String) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The browser is rooted at modpacks/<modpackName> under the game root. onDelete hands
    // deleteModpackFile's result back to the screen and rebuilds only when something was deleted.
    ModFileBrowserScreen(
        root = File(MinoMexPaths.gameRoot(packageName), "modpacks/$modpackName"),
        onBack = { navController.popBackStack() },
        onOpenFile = { navController.navigate(textViewerRoute(packageName, modpackName, it)) },
        onDelete = { file ->
            modpackManager.deleteModpackFile(packageName, modpackName, file).also { deleted ->
                if (deleted) scope.launch(Dispatchers.Main) { rebuildActiveRuntime(context, packageName, modpackName) }
            }
        },
    )
}

/**
 * The text viewer of a modpack's file. A saved config of the modpack that owns the runtime is
 * written to the runtime too and then saved in the runtime's queue; another saved file of the
 * active modpack rebuilds its runtime.
 */
@Composable
internal fun TextViewerRoute(navController: NavHostController, modpackManager: ModpackManager, packageName: String, modpackName: String, file: File) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Carries saveTextFile's result from onSave to onSaved. It decides whether the saved text goes
    // to the runtime's save queue or triggers a rebuild; a save that throws leaves the previous
    // value in place.
    val ownedConfig = remember { mutableStateOf(false) }
    TextViewerScreen(
        file = file,
        onSave = { target, text ->
            runCatching { ownedConfig.value = modpackManager.saveTextFile(packageName, modpackName, target, text) }
                .onFailure { MinoMexLog.e("Cannot save ${target.path}", it) }.isSuccess
        },
        onSaved = {
            if (ownedConfig.value) RuntimeCoordinator.saveAsync(context, packageName, modpackName, checkOwner = true)
            else scope.launch(Dispatchers.Main) { rebuildActiveRuntime(context, packageName, modpackName) }
        },
        onBack = { navController.popBackStack() },
    )
}
