package com.minomex.android.ui.navigation

import android.content.Context
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.modpack.ModpackMod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

/**
 * Like the String-taking handlers, except the second argument is a Boolean. The mod and flag go to
 * navHostLambda76 after the captured values. The Mutex is held by reference, so handlers built
 * with one Mutex share the same lock.
 */
class MinoMexNavHostLambda76(
    val modpackManager: ModpackManager,
    val installingMods: String,
    val updatingMods: String,
    val scope: CoroutineScope,
    val lastAction: MutableState<String?>,
    val progress: MutableState<Float>,
    val context: Context,
    val mutex: Mutex,
    val installingMods2: MutableState<Set<String>>,
) : Function2<ModpackMod, Boolean, Unit> {
    override fun invoke(
        p1: ModpackMod,
        p2: Boolean,
    ) {
        navHostLambda76(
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
