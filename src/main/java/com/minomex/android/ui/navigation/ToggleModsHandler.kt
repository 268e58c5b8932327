package com.minomex.android.ui.navigation

import android.content.Context
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.modpack.ModpackMod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

/**
 * Batch form that takes a whole List of mods plus a Boolean. It hands the list unfiltered to
 * handleToggleMods, so an empty list arrives there as it is. The captured fields match the
 * single-mod handlers.
 */
class ToggleModsHandler(
    val modpackManager: ModpackManager,
    val packageName: String,
    val modpackName: String,
    val scope: CoroutineScope,
    val lastAction: MutableState<String?>,
    val changeCount: MutableState<Float>,
    val context: Context,
    val mutex: Mutex,
    val busyMods: MutableState<Set<String>>,
) : Function2<List<ModpackMod>, Boolean, Unit> {
    override fun invoke(
        p1: List<ModpackMod>,
        p2: Boolean,
    ) {
        handleToggleMods(
            modpackManager,
            packageName,
            modpackName,
            scope,
            lastAction,
            changeCount,
            context,
            mutex,
            busyMods,
            p1,
            p2,
        )
    }
}
