package com.minomex.android.ui.navigation

import android.content.Context
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.modpack.ModpackMod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

/**
 * Takes a mod and a String and passes both, after the captured values, to handleRenameMod.
 * packageName and modpackName are plain Strings side by side, so swapping them at construction
 * still compiles.
 */
class RenameModHandler(
    val modpackManager: ModpackManager,
    val packageName: String,
    val modpackName: String,
    val scope: CoroutineScope,
    val lastAction: MutableState<String?>,
    val changeCount: MutableState<Float>,
    val context: Context,
    val mutex: Mutex,
    val busyMods: MutableState<Set<String>>,
) : Function2<ModpackMod, String, Unit> {
    override fun invoke(
        p1: ModpackMod,
        p2: String,
    ) {
        handleRenameMod(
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
