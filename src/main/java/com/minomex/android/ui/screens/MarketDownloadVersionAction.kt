package com.minomex.android.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.minomex.android.market.MarketMod
import com.minomex.android.modpack.ModpackManager
import kotlinx.coroutines.CoroutineScope

/**
 * Same capture set as MarketInstallIntoModpackAction, but forwards to downloadModVersion.
 * identifier, folder and fileName are all String, so keep their positions aligned with that
 * function.
 */
class MarketDownloadVersionAction(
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
    override fun invoke(it: String) {
        // The incoming string is appended after the captured values.
        downloadModVersion(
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
            it,
        )
    }
}
