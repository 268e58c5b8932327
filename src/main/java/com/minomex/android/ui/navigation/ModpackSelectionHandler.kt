/*
 * Adapts a single-argument uris callback to handleSelection, passing the captured context,
 * manager, modpack name and version, scope, import states and importMutex ahead of the list.
 */
package com.minomex.android.ui.navigation

import android.content.Context
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

/**
 * importMutex is held by reference, so handlers built with the same Mutex share one lock.
 */
class ModpackSelectionHandler(
    val context: Context,
    val modpackManager: ModpackManager,
    val modpackName: String,
    val modpackVersion: String,
    val scope: CoroutineScope,
    val isImporting: MutableState<Boolean?>,
    val progress: MutableState<Float>,
    val importMutex: Mutex,
    val errorMessage: MutableState<String?>
) : Function1<List<*>, Unit> {
    override fun invoke(uris: List<*>) {
        handleSelection(context, modpackManager, modpackName,
            modpackVersion, scope, isImporting, progress, importMutex, errorMessage, uris); }

}
