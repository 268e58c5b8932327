/*
 * Fixes twenty-one values at construction and serves as the body of a slot that receives
 * PaddingValues. On each invocation it passes them in declaration order to marketModDetailContent,
 * followed by the padding, Composer and changed mask. It takes several of the same kinds of
 * MutableState that the install and download actions accept, which lets a caller hand one set of
 * states to all three. Only references are stored, so each recomposition reads the states' current
 * values.
 */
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
    private val pendingModpack: MutableState<*>,
    private val overwriteImport: MutableState<*>,
    private val onRetry: Function0<*>,
    private val showAllVersions: MutableState<*>,
    private val workDir: MutableState<*>,
    private val loadError: MutableState<*>,
    private val installProgress: MutableState<*>,
    private val installJob: MutableState<*>,
    private val versionMismatch: MutableState<*>,
    private val preferChinese: Boolean,
    private val gameVersion: String,
    private val workRoot: String,
    private val context: Context,
    private val scope: CoroutineScope,
    private val packageName: String,
    private val manager: ModpackManager,
    private val onModpacksChanged: Function0<*>,
    private val pendingPlugins: MutableState<*>,
    private val showCreatePack: MutableState<*>,
    private val importing: MutableState<*>,
    private val modState: MutableState<*>,
) : Function3<PaddingValues, Composer, Int, Unit> {
    /**
     * padding is the one value supplied at call time. It goes after all captured values and before
     * composer and changed.
     */
    override fun invoke(
        padding: PaddingValues,
        composer: Composer,
        changed: Int,
    ) {
        marketModDetailContent(
            pendingModpack,
            overwriteImport,
            onRetry,
            showAllVersions,
            workDir,
            loadError,
            installProgress,
            installJob,
            versionMismatch,
            preferChinese,
            gameVersion,
            workRoot,
            context,
            scope,
            packageName,
            manager,
            onModpacksChanged,
            pendingPlugins,
            showCreatePack,
            importing,
            modState,
            padding,
            composer,
            changed,
        )
    }
}
