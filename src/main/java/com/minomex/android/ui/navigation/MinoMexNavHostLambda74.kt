package com.minomex.android.ui.navigation

import android.content.Context
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.modpack.ModpackMod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

/**
 * Takes a mod and a String and passes both, after the captured values, to navHostLambda74.
 * installingMods and updatingMods are plain Strings side by side, so swapping them at construction
 * still compiles.
 */
class MinoMexNavHostLambda74(
    val modpackManager: ModpackManager,
    val installingMods: String,
    val updatingMods: String,
    val scope: CoroutineScope,
    val lastAction: MutableState<String?>,
    val progress: MutableState<Float>,
    val context: Context,
    val mutex: Mutex,
    val installingMods2: MutableState<Set<String>>,
) : Function2<ModpackMod, String, Unit> {
    override fun invoke(
        p1: ModpackMod,
        p2: String,
    ) {
        navHostLambda74(
            modpackManager,
            installingMods,
            updatingMods,
            scope,
            lastAction,
            progress,
            context,
            mutex,
            installingMods2,
            p1,
            p2,
        )
    }
}
