package com.minomex.android.ui.navigation

import android.content.Context
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.modpack.ModpackMod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

/**
 * Same fields and signature as MinoMexNavHostLambda74 but routed to navHostLambda75. The two are
 * interchangeable by type, so only the caller decides which one runs. Keep the two String fields
 * in order.
 */
class MinoMexNavHostLambda75(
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
        navHostLambda75(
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
