/*
 * Creates the navigation controller, the main pager and a set of remembered states, then builds
 * NavHostContent from them and the incoming values and calls it as a composable. The states
 * persist across recompositions of this block and are shared by every screen the nav host shows,
 * so a value written on one page is seen on the others. Install and uninstall clicks are routed
 * through the pendingUri state, and gameVersion follows the detected game.
 */
package com.minomex.android.ui.navigation

import android.net.Uri
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.GameDetector
import com.minomex.android.settings.AppSettings
import kotlinx.coroutines.CoroutineScope

/**
 * The app's main content below the theme; run by MainContent. It owns the nav controller,
 * the pager of the four main pages (pageIndex first, count pages) and the states the screens
 * share, and hands them to the nav host.
 */
fun renderMain(
    scope: CoroutineScope,
    games: List<*>,
    detectedGame: GameDetector.DetectedGame?,
    isInstalled: Boolean,
    isOnline: Boolean,
    isChecking: Boolean,
    packageName: String,
    versionName: String,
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
    // Invoked at once with the caller's composer and changed bits, so the states below are
    // remembered at this point of the caller's composition.
    composableLambdaInstance(-1150321, true, @Composable {
        val context = LocalContext.current
        val navController = rememberNavController()
        // initialPage is used only when the pager state is first created, while the count lambda
        // is read again as needed; with pageIndex 0 and count 4 the pager starts on page 0 of
        // pages 0 to 3.
        val pagerState = rememberPagerState(initialPage = pageIndex) { count }
        // remember has no key, so selectedIndex only seeds the tab and later values passed in are
        // ignored.
        val selectedTab = remember { mutableStateOf(selectedIndex) }
        val isRunning = remember { mutableStateOf(false) }
        val logLines = remember { mutableStateOf(emptyList<String>()) }
        val progress = remember { mutableStateOf(0f) }
        val statusText = remember { mutableStateOf("") }
        val errorMessage = remember { mutableStateOf<String?>(null) }
        val pendingUri = remember { mutableStateOf<Uri?>(null) }
        val isBusy = remember { mutableStateOf(false) }
        // Keyed on detectedGame: picking another game resets the version to its versionName, and a
        // null game gives null, which reaches the host as an empty string through orEmpty.
        val gameVersion = remember(detectedGame) { mutableStateOf(detectedGame?.versionName) }
        val showDialog = remember { mutableStateOf(false) }
        // One ModpackManager for the lifetime of this block, shared by all routes.
        val modpackManager = remember { ModpackManager() }
        // onInstall and onUninstall read pendingUri when clicked, not when composed, so they pass
        // the latest pending Uri or null. showHint feeds both showHint and showCoachMarks, and the
        // cast below requires NavHostContent to be a no-argument composable function.
        val host = NavHostContent(
            navController = navController, showSplash = false, cornerRadius = 28f, isOnline = isOnline,
            packageName = packageName, games = games, detectedGame = detectedGame, isInstalled = isInstalled,
            isChecking = isChecking, isFirstRun = isFirstRun, versionName = versionName,
            modpackVersion = gameVersion.value.orEmpty(), onGameSelected = onGameSelected, onRefresh = onRefresh,
            showBanner = showBanner, context = context, onModpackSelected = onModpackSelected,
            onInstall = { onInstall(pendingUri.value) }, onUninstall = { onUninstall(pendingUri.value) },
            showHint = showHint, modpackManager = modpackManager, scope = scope,
            themeMode = themeMode, language = language, showCoachMarks = showHint,
            onOpenSettings = onOpenSettings, onOpenLogs = onOpenLogs, onOpenMods = onOpenMods,
            onOpenAbout = onOpenAbout, onOpenHelp = onOpenHelp,
            onThemeChanged = onThemeChanged, onLanguageChanged = onLanguageChanged,
            onOpenUpdates = { onRetry() }, onDismiss = onFinish,
            pagerState = pagerState, selectedTab = selectedTab, isRunning = isRunning, logLines = logLines,
            progress = progress, statusText = statusText, errorMessage = errorMessage, pendingUri = pendingUri,
            isBusy = isBusy, gameVersion = gameVersion, showDialog = showDialog,
        )
        (host as @Composable () -> Unit)()
    }).invoke(composer, changed)
}
