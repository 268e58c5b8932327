package com.minomex.android.ui.navigation

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.minomex.android.GameDetector
import com.minomex.android.modpack.ModpackManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

/** Imports a picked modpack archive into the selected game's modpacks. */
fun handleArchivePick(
    detectedGame: GameDetector.DetectedGame?,
    context: Context,
    scope: CoroutineScope,
    isBusy: MutableState<Boolean?>,
    modpackManager: ModpackManager,
    progress: MutableState<Float>,
    uri: Uri?,
): Unit = TODO("[modpacks]")

/** Imports a picked modpack folder, reporting status and errors. */
fun handleDirectoryPick(
    detectedGame: GameDetector.DetectedGame?,
    context: Context,
    scope: CoroutineScope,
    isBusy: MutableState<Boolean?>,
    modpackManager: ModpackManager,
    progress: MutableState<Float>,
    statusText: MutableState<String>,
    errorMessage: MutableState<String?>,
    uri: Uri?,
): Unit = TODO("[modpacks]")

/** Adds the picked items to the modpack [modpackName]. */
fun handleSelection(
    context: Context,
    modpackManager: ModpackManager,
    modpackName: String,
    modpackVersion: String,
    scope: CoroutineScope,
    isImporting: MutableState<Boolean?>,
    progress: MutableState<Float>,
    importMutex: Mutex,
    errorMessage: MutableState<String?>,
    uris: List<*>,
): Unit = TODO("[modpacks]")

/** Like [handleSelection], with a [name] given by the caller. */
fun handleNamedSelection(
    context: Context,
    modpackManager: ModpackManager,
    modpackName: String,
    modpackVersion: String,
    scope: CoroutineScope,
    isImporting: MutableState<Boolean?>,
    progress: MutableState<Float>,
    importMutex: Mutex,
    errorMessage: MutableState<String?>,
    name: String,
    uris: List<*>,
): Unit = TODO("[modpacks]")

/** Starts the archive import once the version check passed, asking before an overwrite. */
internal fun startImportAfterChecks(
    modpackManager: ModpackManager,
    displayName: String,
    game: GameDetector.DetectedGame,
    composeScope: CoroutineScope,
    importJob: MutableState<Job?>,
    uri: Uri,
    context: Context,
    modpackRefreshKey: MutableState<Int>,
    overwritePrompt: MutableState<OverwritePrompt?>,
): Unit = TODO("[modpacks]")

/** Imports every scanned download in [files], asking before each overwrite. */
internal fun runDownloadImport(
    scope: CoroutineScope,
    importJob: MutableState<Job?>,
    files: List<File>,
    modpackManager: ModpackManager,
    game: GameDetector.DetectedGame,
    overwritePrompt: MutableState<OverwritePrompt?>,
    context: Context,
    modpackRefreshKey: MutableState<Int>,
): Unit = TODO("[modpacks]")

/** Shows the overwrite prompt for [destination] and suspends until it is answered; true to overwrite. */
internal suspend fun confirmOverwrite(
    overwritePrompt: MutableState<OverwritePrompt?>,
    destination: String,
): Boolean = TODO("[modpacks]")
