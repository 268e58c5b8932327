package com.minomex.android.ui.navigation

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.minomex.android.GameDetector
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.settings.AppSettings
import kotlinx.coroutines.CoroutineScope

/** The nav host with the routes of every screen; run by NavHostComposableLambda. */
fun renderNavHost(
    navController: NavHostController,
    showSplash: Boolean,
    cornerRadius: Float,
    isOnline: Boolean,
    gamePath: String,
    mods: List<*>,
    detectedGame: GameDetector.DetectedGame?,
    isInstalled: Boolean,
    isChecking: Boolean,
    isFirstRun: Boolean,
    installPath: String,
    modpackVersion: String,
    onGameSelected: (GameDetector.DetectedGame?) -> Unit,
    onRefresh: () -> Unit,
    showBanner: Boolean,
    context: Context,
    onModpackSelected: (Uri?) -> Unit,
    onInstall: () -> Unit,
    onUninstall: () -> Unit,
    isModpackInstalled: Boolean,
    modpackManager: ModpackManager,
    scope: CoroutineScope,
    themeMode: AppSettings.ThemeMode,
    language: AppSettings.Language,
    showCoachMarks: Boolean,
    onOpenSettings: (Any?) -> Unit,
    onOpenLogs: (Any?) -> Unit,
    onOpenMods: (Any?) -> Unit,
    onOpenAbout: (Any?) -> Unit,
    onOpenHelp: (Any?) -> Unit,
    onThemeChanged: (AppSettings.ThemeMode) -> Unit,
    onLanguageChanged: (AppSettings.Language) -> Unit,
    onOpenUpdates: (Any?) -> Unit,
    onDismiss: () -> Unit,
    pagerState: PagerState,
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
    composer: Composer,
    changed: Int,
) {
    // TODO [shell]
}
