package com.minomex.android.ui.navigation

import android.content.Context
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.modpack.ModpackMod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

/**
 * Same fields and signature as RenameModHandler but routed to handleSetModCategory. The two are
 * interchangeable by type, so only the caller decides which one runs. Keep the two String fields
 * in order.
 */
class SetModCategoryHandler(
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
        handleSetModCategory(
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
