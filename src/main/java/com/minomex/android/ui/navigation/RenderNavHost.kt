/*
 * Builds NavGraphRoutes from the values it receives and gives it to NavHost as the graph builder,
 * with the start route picked from isFirstRun. Several values change name on the way: isChecking
 * becomes isLoading, isOnline becomes canInstall, and packageName fills both packageName and
 * gamePackageName. The MutableState objects are passed on as the same references, so the routes
 * read and write the states created further up.
 */
package com.minomex.android.ui.navigation

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.compose.NavHost
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.minomex.android.GameDetector
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.settings.AppSettings
import kotlinx.coroutines.CoroutineScope

/** The nav host with the routes of every screen; run by NavHostContent. */
fun renderNavHost(
    navController: NavHostController,
    showSplash: Boolean,
    cornerRadius: Float,
    isOnline: Boolean,
    packageName: String,
    games: List<*>,
    detectedGame: GameDetector.DetectedGame?,
    isInstalled: Boolean,
    isChecking: Boolean,
    isFirstRun: Boolean,
    versionName: String,
    modpackVersion: String,
    onGameSelected: (GameDetector.DetectedGame?) -> Unit,
    onRefresh: () -> Unit,
    showBanner: Boolean,
    context: Context,
    onModpackSelected: (Uri?) -> Unit,
    onInstall: () -> Unit,
    onUninstall: () -> Unit,
    showHint: Boolean,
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
    // Invoked at once with the caller's composer and changed bits, so the NavHost composes inside
    // the caller's composition.
    composableLambdaInstance(-1150322, true, @Composable {
        // graph is handed to NavHost as builder, so NavGraphRoutes has to be a NavGraphBuilder
        // extension function; NavHost runs it to create the routes, which then use the values
        // captured here.
        val graph = NavGraphRoutes(
            showOnboarding = isFirstRun, pagerState = pagerState, packageName = packageName, games = games,
            detectedGame = detectedGame, isInstalled = isInstalled, isLoading = isChecking,
            canInstall = isOnline, versionName = versionName, gamePackageName = packageName,
            onGameSelected = onGameSelected, onRefresh = onRefresh, showBanner = showBanner, context = context,
            onModpackSelected = onModpackSelected, navController = navController, onInstall = onInstall,
            onUninstall = onUninstall, showHint = showHint, modpackManager = modpackManager,
            scope = scope, themeMode = themeMode, language = language, showCoachMarks = showCoachMarks,
            onThemeChanged = onThemeChanged, onLanguageChanged = onLanguageChanged,
            onOpenSettings = onOpenSettings, onOpenLogs = onOpenLogs, onOpenMods = onOpenMods,
            onOpenAbout = onOpenAbout, onOpenHelp = onOpenHelp, onOpenUpdates = onOpenUpdates,
            onDismiss = onDismiss, selectedTab = selectedTab, isRunning = isRunning, logLines = logLines,
            progress = progress, statusText = statusText, errorMessage = errorMessage, pendingUri = pendingUri,
            isBusy = isBusy, gameVersion = gameVersion, showDialog = showDialog,
        )
        // The first run starts on the onboarding; finishing it makes main the start destination.
        NavHost(navController, startDestination = if (isFirstRun) ROUTE_ONBOARDING else ROUTE_MAIN, builder = graph)
    }).invoke(composer, changed)
}
