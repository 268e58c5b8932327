package com.minomex.android.ui.navigation

import android.content.Context
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.modpack.ModpackMod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import java.io.File

// Mod actions of the modpack detail route (MinoMexNavHostLambdaN); parameters keep the wrappers'
// field names and order.

fun navHostLambda66(
    modpackManager: ModpackManager,
    scope: CoroutineScope,
    lastAction: MutableState<String?>,
    progress: MutableState<Float>,
    context: Context,
    mutex: Mutex,
    installingMods: MutableState<Set<String>>,
    mod: ModpackMod,
) {
    TODO("[details]")
}

fun navHostLambda74(
    modpackManager: ModpackManager,
    installingMods: String,
    updatingMods: String,
    scope: CoroutineScope,
    lastAction: MutableState<String?>,
    progress: MutableState<Float>,
    context: Context,
    mutex: Mutex,
    installingMods2: MutableState<Set<String>>,
    mod: ModpackMod,
    value: String,
) {
    TODO("[details]")
}

fun navHostLambda75(
    modpackManager: ModpackManager,
    installingMods: String,
    updatingMods: String,
    scope: CoroutineScope,
    lastAction: MutableState<String?>,
    progress: MutableState<Float>,
    context: Context,
    mutex: Mutex,
    installingMods2: MutableState<Set<String>>,
    mod: ModpackMod,
    value: String,
) {
    TODO("[details]")
}

fun navHostLambda76(
    modpackManager: ModpackManager,
    installingMods: String,
    updatingMods: String,
    scope: CoroutineScope,
    lastAction: MutableState<String?>,
    progress: MutableState<Float>,
    context: Context,
    mutex: Mutex,
    installingMods2: MutableState<Set<String>>,
    mod: ModpackMod,
    enabled: Boolean,
) {
    TODO("[details]")
}

fun navHostLambda77(
    modpackManager: ModpackManager,
    installingMods: String,
    updatingMods: String,
    scope: CoroutineScope,
    lastAction: MutableState<String?>,
    progress: MutableState<Float>,
    context: Context,
    mutex: Mutex,
    installingMods2: MutableState<Set<String>>,
    mods: List<ModpackMod>,
    enabled: Boolean,
) {
    TODO("[details]")
}

fun navHostLambda81(
    onAddMod: String,
    onAddGame: String,
    context: Context,
    scope: CoroutineScope,
    progress: MutableState<Float>,
    pendingMod: MutableState<ModpackMod?>,
    modpackManager: ModpackManager,
) {
    TODO("[details]")
}

/** After addModFromUri: tells the user and reloads the modpack's details. */
internal fun refreshAfterAddMod(file: File?, context: Context, modpackRefreshKey: MutableState<Int>) {
    TODO("[details]")
}
