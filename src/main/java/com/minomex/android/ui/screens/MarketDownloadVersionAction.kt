/*
 * Binds eighteen values at construction into a one-argument callback. Each call forwards all of
 * them unchanged to downloadModVersion, followed by the version id it receives. The action stores
 * references to the MutableState objects, not their values, so each call works with whatever those
 * states hold at that moment.
 */
package com.minomex.android.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.minomex.android.market.MarketMod
import com.minomex.android.modpack.ModpackManager
import kotlinx.coroutines.CoroutineScope

/**
 * Same capture set as MarketInstallIntoModpackAction, but forwards to downloadModVersion.
 * packageName, gameVersion and workRoot are all String, so keep their positions aligned with that
 * function.
 */
class MarketDownloadVersionAction(
    private val mod: MarketMod,
    private val packageName: String,
    private val context: Context,
    private val scope: CoroutineScope,
    private val progress: MutableState<*>,
    private val installJob: MutableState<*>,
    private val workDir: MutableState<*>,
    private val pendingPlugins: MutableState<*>,
    private val pendingModpack: MutableState<*>,
    private val versionMismatch: MutableState<*>,
    private val overwriteImport: MutableState<*>,
    private val showCreatePack: MutableState<*>,
    private val busy: MutableState<*>,
    private val modState: MutableState<*>,
    private val gameVersion: String,
    private val workRoot: String,
    private val manager: ModpackManager,
    private val onModpacksChanged: Function0<*>,
) : Function1<String, Unit> {
    /**
     * versionId is the only value chosen at call time. It goes last, after the eighteen captured
     * ones, so a caller that picks a version passes just that one string.
     */
    override fun invoke(versionId: String) {
        downloadModVersion(
            mod,
            packageName,
            context,
            scope,
            progress,
            installJob,
            workDir,
            pendingPlugins,
            pendingModpack,
            versionMismatch,
            overwriteImport,
            showCreatePack,
            busy,
            modState,
            gameVersion,
            workRoot,
            manager,
            onModpacksChanged,
            versionId,
        )
    }
}
