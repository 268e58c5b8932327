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

/** Declares the route of every screen into builder; run by NavGraphLambda. */
fun buildNavGraph(
    showOnboarding: Boolean,
    pagerState: PagerState,
    packageName: String,
    mods: List<*>,
    detectedGame: GameDetector.DetectedGame?,
    isInstalled: Boolean,
    isLoading: Boolean,
    canInstall: Boolean,
    installPath: String,
    gamePath: String,
    onGameSelected: (GameDetector.DetectedGame?) -> Unit,
    onRefresh: () -> Unit,
    showBanner: Boolean,
    context: Context,
    onModpackSelected: (Uri?) -> Unit,
    navController: NavHostController,
    onInstall: () -> Unit,
    onUninstall: () -> Unit,
    isModpackInstalled: Boolean,
    modpackManager: ModpackManager,
    scope: CoroutineScope,
    themeMode: AppSettings.ThemeMode,
    language: AppSettings.Language,
    showCoachMarks: Boolean,
    onThemeChanged: (AppSettings.ThemeMode) -> Unit,
    onLanguageChanged: (AppSettings.Language) -> Unit,
    onOpenSettings: (Any?) -> Unit,
    onOpenLogs: (Any?) -> Unit,
    onOpenMods: (Any?) -> Unit,
    onOpenAbout: (Any?) -> Unit,
    onOpenHelp: (Any?) -> Unit,
    onOpenUpdates: (Any?) -> Unit,
    onDismiss: () -> Unit,
    selectedTab: MutableState<Int>,
    isRunning: MutableState<Boolean>,
    logLines: MutableState<List<String>>,
    progress: MutableState<Float>,
    statusText: MutableState<String>,
    errorMessage: MutableState<String?>,
    pendingUri: MutableState<Uri?>,
    isBusy: MutableState<Boolean>,
    gameVersion: MutableState<String?>,
    showDialog: MutableState<Boolean>,
    builder: NavGraphBuilder,
) {
    TODO("[shell]")
}
