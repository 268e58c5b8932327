package com.minomex.android.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackManager
import kotlinx.coroutines.CoroutineScope

/**
 * Content for a PaddingValues slot. Its argument order differs from
 * MarketInstallIntoModpackAction even where the same states are shared, so do not copy one order
 * onto the other.
 */
class MarketModDetailContent(
    private val pending: MutableState<*>,
    private val showDependencies: MutableState<*>,
    private val onLoadMore: Function0<*>,
    private val expandedMod: MutableState<*>,
    private val selected: MutableState<*>,
    private val showConfirm: MutableState<*>,
    private val progress: MutableState<*>,
    private val status: MutableState<*>,
    private val error: MutableState<*>,
    private val isInstalled: Boolean,
    private val folder: String,
    private val fileName: String,
    private val context: Context,
    private val scope: CoroutineScope,
    private val identifier: String,
    private val manager: ModpackManager,
    private val onDone: Function0<*>,
    private val installed: MutableState<*>,
    private val force: MutableState<*>,
    private val busy: MutableState<*>,
    private val result: MutableState<*>,
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(
        padding: PaddingValues,
        composer: Composer,
        changed: Int,
    ) {
        // The padding, composer and changed Int follow all the captured values, in that order.
        marketModDetailContent(
            pending,
            showDependencies,
            onLoadMore,
            expandedMod,
            selected,
            showConfirm,
            progress,
            status,
            error,
            isInstalled,
            folder,
            fileName,
            context,
            scope,
            identifier,
            manager,
            onDone,
            installed,
            force,
            busy,
            result,
            padding,
            composer,
            changed,
        )
    }
}
