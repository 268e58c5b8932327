package com.minomex.android.ui.navigation

import android.content.Context
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.modpack.ModpackMod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

/**
 * Per-mod callback that passes the mod, after its captured manager, scope, Mutex and state
 * holders, to handleDeleteMod. The Mutex and MutableState fields are the caller's own objects, not
 * copies.
 */
class DeleteModHandler(
    val modpackManager: ModpackManager,
    val scope: CoroutineScope,
    val lastAction: MutableState<String?>,
    val changeCount: MutableState<Float>,
    val context: Context,
    val mutex: Mutex,
    val busyMods: MutableState<Set<String>>,
) : Function1<ModpackMod, Unit> {
    override fun invoke(p1: ModpackMod) {
        handleDeleteMod(
            modpackManager,
            scope,
            lastAction,
            changeCount,
            context,
            mutex,
            busyMods,
            p1,
        )
    }
}
