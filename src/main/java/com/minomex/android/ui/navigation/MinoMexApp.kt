/*
 * Reads theme, language and onboarding state from AppSettings once into remembered state, and
 * scans for games on first composition. It works out the dark flag and rebuilds MainContent from
 * the current state on each recomposition, inside the language provider and theme. Its callbacks
 * change that state and also write it back through AppSettings.
 */
package com.minomex.android.ui.navigation

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.minomex.android.GameDetector
import com.minomex.android.settings.AppSettings
import com.minomex.android.settings.ProvideLanguage
import com.minomex.android.settings.rememberSetting
import com.minomex.android.update.UpdateCheckEffect
import com.minomex.android.update.UpdateDialogs
import com.minomex.android.ui.theme.MinoMexTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The app's root: the settings and the detected games it keeps, the theme, and the main content
 * (MainContent) that builds the nav host.
 */
@Composable
fun MinoMexApp() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var themeMode by remember { mutableStateOf(AppSettings.getThemeMode(context)) }
    var language by remember { mutableStateOf(AppSettings.getLanguage(context)) }
    var firstRun by remember { mutableStateOf(!AppSettings.isOnboardingDone(context)) }
    var games by remember { mutableStateOf(emptyList<GameDetector.DetectedGame>()) }
    var selected by remember { mutableStateOf<GameDetector.DetectedGame?>(null) }
    var scanning by remember { mutableStateOf(true) }
    // rescan runs in the remembered scope, so a scan still running is cancelled when this
    // composable leaves composition. scanning is set to true first, so isChecking stays true until
    // detection on the IO dispatcher finishes.
    val rescan: () -> Unit = {
        scope.launch {
            scanning = true
            games = withContext(Dispatchers.IO) { GameDetector.detect(context) }
            val chosen = AppSettings.getSelectedGame(context)
            // The saved package wins if it was detected; otherwise the first game is used. For
            // example, if "b" was saved but only "a" and "c" are found, "a" is selected. With no
            // games, selected is null, so isInstalled is false and packageName is empty.
            selected = games.firstOrNull { it.packageName == chosen } ?: games.firstOrNull()
            scanning = false
        }
    }
    // The Unit key makes this run once when the composable enters composition, not on
    // recompositions.
    LaunchedEffect(Unit) { rescan() }
    // Used as a value, this when must cover every ThemeMode. SYSTEM calls isSystemInDarkTheme
    // during composition, so it follows system changes.
    val dark = when (themeMode) {
        AppSettings.ThemeMode.SYSTEM -> isSystemInDarkTheme()
        AppSettings.ThemeMode.LIGHT -> false
        AppSettings.ThemeMode.DARK -> true
    }
    val dynamicColor by rememberSetting(AppSettings::isDynamicColorEnabled)
    UpdateCheckEffect(context)
    ProvideLanguage(language) { MinoMexTheme(dark, dynamicColor) {
        // Built again on each recomposition with the current values; the page and tab indexes are
        // fixed at 0.
        val main = MainContent(
            scope = scope, games = games, detectedGame = selected, isInstalled = selected != null,
            isOnline = true, isChecking = scanning,
            packageName = selected?.packageName.orEmpty(), versionName = selected?.versionName.orEmpty(),
            themeMode = themeMode, language = language, showBanner = false, isFirstRun = firstRun,
            isDarkTheme = dark,
            onGameSelected = { game ->
                selected = game
                AppSettings.setSelectedGame(context, game?.packageName)
            },
            onRefresh = rescan,
            onModpackSelected = {}, onInstall = {}, onUninstall = {},
            onOpenSettings = {}, onOpenLogs = {}, onOpenMods = {}, onOpenAbout = {},
            // Help shows the onboarding again.
            onOpenHelp = { firstRun = true },
            onThemeChanged = { themeMode = it; AppSettings.setThemeMode(context, it) },
            onLanguageChanged = { language = it; AppSettings.setLanguage(context, it) },
            onDismiss = {}, onRetry = rescan, showHint = !AppSettings.isCoachMarksDone(context),
            onFinish = { firstRun = false; AppSettings.setOnboardingDone(context, true) },
            pageIndex = 0, tabIndex = 0, count = PAGE_COUNT, selectedIndex = 0,
        )
        (main as @Composable () -> Unit)()
        // Gets null when no game is selected.
        UpdateDialogs(selected?.packageName)
    } }
}

/** Games, Modpacks, Market and Settings. */
internal const val PAGE_COUNT = 4
