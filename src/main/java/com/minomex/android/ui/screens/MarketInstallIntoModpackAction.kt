package com.minomex.android.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.minomex.android.market.MarketMod
import com.minomex.android.modpack.ModpackManager
import kotlinx.coroutines.CoroutineScope

/**
 * Holds every value the handler needs and hands them on when a string arrives. Most are
 * MutableState<*> of one type, so swapping two still compiles; the argument order must match
 * installIntoModpack exactly.
 */
class MarketInstallIntoModpackAction(
    private val mod: MarketMod,
    private val identifier: String,
    private val context: Context,
    private val scope: CoroutineScope,
    private val progress: MutableState<*>,
    private val status: MutableState<*>,
    private val selected: MutableState<*>,
    private val installed: MutableState<*>,
    private val pending: MutableState<*>,
    private val error: MutableState<*>,
    private val showDependencies: MutableState<*>,
    private val force: MutableState<*>,
    private val busy: MutableState<*>,
    private val result: MutableState<*>,
    private val folder: String,
    private val fileName: String,
    private val manager: ModpackManager,
    private val onDone: Function0<*>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        // The string received always goes last, after the captured values.
        installIntoModpack(
            mod,
            identifier,
            context,
            scope,
            progress,
            status,
            selected,
            installed,
            pending,
            error,
            showDependencies,
            force,
            busy,
            result,
            folder,
            fileName,
            manager,
            onDone,
            value,
        )
    }
}
