/*
 * Captures everything the navigation host needs and, when invoked with a Composer and change mask,
 * calls renderNavHost with all fields in declaration order and those two values last. It holds the
 * same ten MutableState fields as NavGraphRoutes, from selectedTab to showDialog, alongside
 * host-level values such as navController, showSplash, cornerRadius, isOnline and modpackVersion.
 * Plain values and callbacks are fixed when the instance is built, while the state fields are
 * shared objects whose changes every holder sees.
 */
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

class NavHostContent(
    val navController: NavHostController,
    val showSplash: Boolean,
    val cornerRadius: Float,
    val isOnline: Boolean,
    val packageName: String,
    val games: List<*>,
    val detectedGame: GameDetector.DetectedGame?,
    val isInstalled: Boolean,
    val isChecking: Boolean,
    val isFirstRun: Boolean,
    val versionName: String,
    val modpackVersion: String,
    val onGameSelected: (GameDetector.DetectedGame?) -> Unit,
    val onRefresh: () -> Unit,
    val showBanner: Boolean,
    val context: Context,
    val onModpackSelected: (Uri?) -> Unit,
    val onInstall: () -> Unit,
    val onUninstall: () -> Unit,
    val showHint: Boolean,
    val modpackManager: ModpackManager,
    val scope: CoroutineScope,
    val themeMode: AppSettings.ThemeMode,
    val language: AppSettings.Language,
    val showCoachMarks: Boolean,
    val onOpenSettings: (Any?) -> Unit,
    val onOpenLogs: (Any?) -> Unit,
    val onOpenMods: (Any?) -> Unit,
    val onOpenAbout: (Any?) -> Unit,
    val onOpenHelp: (Any?) -> Unit,
    val onThemeChanged: (AppSettings.ThemeMode) -> Unit,
    val onLanguageChanged: (AppSettings.Language) -> Unit,
    val onOpenUpdates: (Any?) -> Unit,
    val onDismiss: () -> Unit,
    val pagerState: PagerState,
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
) : Function2<Composer, Int, Unit> {
    // The composer and change mask are never inspected here; they pass straight through as
    // renderNavHost's final two arguments.
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Positional order matters: pagerState sits after onDismiss here, unlike its early place
        // in NavGraphRoutes. The same-typed callbacks and Booleans would accept a swapped order
        // without a compile error.
        renderNavHost(navController, showSplash, cornerRadius, isOnline,
            packageName, games, detectedGame, isInstalled, isChecking, isFirstRun, versionName,
            modpackVersion, onGameSelected, onRefresh, showBanner, context, onModpackSelected,
            onInstall, onUninstall, showHint, modpackManager, scope, themeMode, language,
            showCoachMarks, onOpenSettings, onOpenLogs, onOpenMods, onOpenAbout, onOpenHelp,
            onThemeChanged, onLanguageChanged, onOpenUpdates, onDismiss,
            pagerState, selectedTab, isRunning, logLines, progress, statusText,
            errorMessage, pendingUri, isBusy, gameVersion,
            showDialog, composer, changed)
    }
}
