/*
 * Bridges the host's state into navigation graph construction. The function-type invoke receives a
 * NavGraphBuilder and passes it, as the final argument, to buildNavGraph after all captured
 * fields. MutableState fields such as selectedTab, logLines, progress and pendingUri are shared
 * objects, so updates made through them reach every holder without rebuilding the instance. The
 * class keeps no state beyond its constructor fields.
 */
package com.minomex.android.ui.navigation

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.minomex.android.GameDetector
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.settings.AppSettings
import kotlinx.coroutines.CoroutineScope

/**
 * Holds everything the navigation graph needs and passes it into buildNavGraph when invoked with a
 * NavGraphBuilder. Plain values are fixed when the instance is built, so a new instance is needed
 * to pick up newer ones.
 * packageName and gamePackageName are both the selected game's package name.
 */
class NavGraphRoutes(
    val showOnboarding: Boolean,
    val pagerState: PagerState,
    val packageName: String,
    val games: List<*>,
    val detectedGame: GameDetector.DetectedGame?,
    val isInstalled: Boolean,
    val isLoading: Boolean,
    val canInstall: Boolean,
    val versionName: String,
    val gamePackageName: String,
    val onGameSelected: (GameDetector.DetectedGame?) -> Unit,
    val onRefresh: () -> Unit,
    val showBanner: Boolean,
    val context: Context,
    val onModpackSelected: (Uri?) -> Unit,
    val navController: NavHostController,
    val onInstall: () -> Unit,
    val onUninstall: () -> Unit,
    val showHint: Boolean,
    val modpackManager: ModpackManager,
    val scope: CoroutineScope,
    val themeMode: AppSettings.ThemeMode,
    val language: AppSettings.Language,
    val showCoachMarks: Boolean,
    val onThemeChanged: (AppSettings.ThemeMode) -> Unit,
    val onLanguageChanged: (AppSettings.Language) -> Unit,
    val onOpenSettings: (Any?) -> Unit,
    val onOpenLogs: (Any?) -> Unit,
    val onOpenMods: (Any?) -> Unit,
    val onOpenAbout: (Any?) -> Unit,
    val onOpenHelp: (Any?) -> Unit,
    val onOpenUpdates: (Any?) -> Unit,
    val onDismiss: () -> Unit,
    val selectedTab: MutableState<Int>,
    val isRunning: MutableState<Boolean>,
    val logLines: MutableState<List<String>>,
    val progress: MutableState<Float>,
    val statusText: MutableState<String>,
    val errorMessage: MutableState<String?>,
    val pendingUri: MutableState<Uri?>,
    val isBusy: MutableState<Boolean>,
    val gameVersion: MutableState<String?>,
    val showDialog: MutableState<Boolean>
) : Function1<NavGraphBuilder, Unit> {
    // The builder is supplied on each call, so one instance can fill any graph builder it is
    // given; every field is read at the moment of the call.
    override fun invoke(builder: NavGraphBuilder) {
        // Argument order must track buildNavGraph's parameter list exactly. Runs such as
        // onOpenSettings through onOpenUpdates, the many Boolean flags, and the
        // MutableState<Boolean> fields isRunning, isBusy and showDialog share types, so a swap
        // still compiles.
        buildNavGraph(showOnboarding,
            pagerState, packageName, games, detectedGame, isInstalled, isLoading, canInstall, versionName,
            gamePackageName, onGameSelected, onRefresh, showBanner, context, onModpackSelected, navController,
            onInstall, onUninstall, showHint, modpackManager, scope, themeMode, language,
            showCoachMarks, onThemeChanged, onLanguageChanged, onOpenSettings, onOpenLogs, onOpenMods,
            onOpenAbout, onOpenHelp, onOpenUpdates, onDismiss,
            selectedTab, isRunning, logLines, progress, statusText, errorMessage, pendingUri, isBusy,
            gameVersion, showDialog, builder); }

}
