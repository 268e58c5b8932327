package com.minomex.android.ui.navigation

import android.content.Context
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.modpack.ModpackMod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

/**
 * Like the String-taking handlers, except the second argument is a Boolean. The mod and flag go to
 * handleToggleMod after the captured values. The Mutex is held by reference, so handlers built
 * with one Mutex share the same lock.
 */
class ToggleModHandler(
    val modpackManager: ModpackManager,
    val packageName: String,
    val modpackName: String,
    val scope: CoroutineScope,
    val lastAction: MutableState<String?>,
    val changeCount: MutableState<Float>,
    val context: Context,
    val mutex: Mutex,
    val busyMods: MutableState<Set<String>>,
) : Function2<ModpackMod, Boolean, Unit> {
    override fun invoke(
        p1: ModpackMod,
        p2: Boolean,
    ) {
        handleToggleMod(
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
