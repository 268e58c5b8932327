/*
 * Adapts a (name, uris) callback to handleNamedSelection. It forwards the captured context,
 * manager, modpack name and version, scope, import states and importMutex ahead of the two call
 * arguments.
 */
package com.minomex.android.ui.navigation

import android.content.Context
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

class ModpackNamedSelectionHandler(
    val context: Context,
    val modpackManager: ModpackManager,
    val modpackName: String,
    val modpackVersion: String,
    val scope: CoroutineScope,
    val isImporting: MutableState<Boolean?>,
    val progress: MutableState<Float>,
    val importMutex: Mutex,
    val errorMessage: MutableState<String?>
) : Function2<String, List<*>, Unit> {
    /**
     * uris is star-projected, so its element type goes unchecked here; name comes from each call,
     * unlike the fixed modpackName.
     */
    override fun invoke(
        name: String,
        uris: List<*>
    ) {
        handleNamedSelection(context, modpackManager, modpackName, modpackVersion,
            scope, isImporting, progress, importMutex, errorMessage, name, uris); }

}
