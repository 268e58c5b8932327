package com.minomex.android.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.minomex.android.market.MarketMod
import com.minomex.android.modpack.ModpackManager
import kotlinx.coroutines.CoroutineScope

/** Handler of the market mod detail screen that receives one string. */
fun modDetailLambda31(
    mod: MarketMod,
    identifier: String,
    context: Context,
    scope: CoroutineScope,
    progress: MutableState<*>,
    status: MutableState<*>,
    selected: MutableState<*>,
    installed: MutableState<*>,
    pending: MutableState<*>,
    error: MutableState<*>,
    showDependencies: MutableState<*>,
    force: MutableState<*>,
    busy: MutableState<*>,
    result: MutableState<*>,
    folder: String,
    fileName: String,
    manager: ModpackManager,
    onDone: Function0<*>,
    it: String,
) {
    TODO("[market]")
}
