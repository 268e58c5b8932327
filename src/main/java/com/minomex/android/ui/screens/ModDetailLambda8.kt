package com.minomex.android.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackManager
import kotlinx.coroutines.CoroutineScope

/** Body of the market mod detail screen inside its Scaffold padding. */
fun modDetailLambda8(
    pending: MutableState<*>,
    showDependencies: MutableState<*>,
    onLoadMore: Function0<*>,
    expandedMod: MutableState<*>,
    selected: MutableState<*>,
    showConfirm: MutableState<*>,
    progress: MutableState<*>,
    status: MutableState<*>,
    error: MutableState<*>,
    isInstalled: Boolean,
    folder: String,
    fileName: String,
    context: Context,
    scope: CoroutineScope,
    identifier: String,
    manager: ModpackManager,
    onDone: Function0<*>,
    installed: MutableState<*>,
    force: MutableState<*>,
    busy: MutableState<*>,
    result: MutableState<*>,
    padding: PaddingValues,
    composer: Composer,
    changed: Int,
) {
    // TODO [market]
}
