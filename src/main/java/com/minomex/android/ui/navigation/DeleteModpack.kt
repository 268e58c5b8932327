/*
 * Deletes a modpack through RuntimeCoordinator and, only if that reports success, updates the
 * shown list and refresh key.
 */
package com.minomex.android.ui.navigation

import android.content.Context
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackMeta
import com.minomex.android.modpack.RuntimeCoordinator

suspend fun deleteModpack(
    context: Context,
    packageName: String,
    name: String,
    modpacks: MutableState<List<ModpackMeta>>,
    modpackRefreshKey: MutableState<Int>
) {
        if (RuntimeCoordinator.delete(context, packageName, name)) {
            // Assigns a new filtered list, removing every entry with that name, so the state
            // change is observed.
            modpacks.value = modpacks.value.filterNot { it.name == name }
            modpackRefreshKey.value++
        }
}
