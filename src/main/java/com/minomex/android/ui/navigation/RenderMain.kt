package com.minomex.android.ui.navigation

import android.net.Uri
import androidx.compose.runtime.Composer
import com.minomex.android.GameDetector
import com.minomex.android.settings.AppSettings
import kotlinx.coroutines.CoroutineScope

/** The main route's content; run by NavHostMainLambda. */
fun renderMain(
    scope: CoroutineScope,
    mods: List<*>,
    detectedGame: GameDetector.DetectedGame?,
    isInstalled: Boolean,
    isOnline: Boolean,
    isChecking: Boolean,
    gamePath: String,
    installPath: String,
    themeMode: AppSettings.ThemeMode,
    language: AppSettings.Language,
    showBanner: Boolean,
    isFirstRun: Boolean,
    isDarkTheme: Boolean,
    onGameSelected: (GameDetector.DetectedGame?) -> Unit,
    onRefresh: () -> Unit,
    onModpackSelected: (Uri?) -> Unit,
    onInstall: (Uri?) -> Unit,
    onUninstall: (Uri?) -> Unit,
    onOpenSettings: (Any?) -> Unit,
    onOpenLogs: (Any?) -> Unit,
    onOpenMods: (Any?) -> Unit,
    onOpenAbout: (Any?) -> Unit,
    onOpenHelp: (Any?) -> Unit,
    onThemeChanged: (AppSettings.ThemeMode) -> Unit,
    onLanguageChanged: (AppSettings.Language) -> Unit,
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
    showHint: Boolean,
    onFinish: () -> Unit,
    pageIndex: Int,
    tabIndex: Int,
    count: Int,
    selectedIndex: Int,
    composer: Composer,
    changed: Int,
) {
    // TODO [shell]
}
