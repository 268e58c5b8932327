/*
 * Captures the main screen's inputs and, when invoked with a Composer and change mask, calls
 * renderMain with every field in declaration order and those two values last. All fields are plain
 * values or callbacks fixed at construction, with no MutableState among them. A new instance is
 * therefore needed for renderMain to see changed inputs.
 */
package com.minomex.android.ui.navigation

import android.net.Uri
import androidx.compose.runtime.Composer
import com.minomex.android.GameDetector
import com.minomex.android.settings.AppSettings
import kotlinx.coroutines.CoroutineScope

class MainContent(
    val scope: CoroutineScope,
    val games: List<*>,
    val detectedGame: GameDetector.DetectedGame?,
    val isInstalled: Boolean,
    val isOnline: Boolean,
    val isChecking: Boolean,
    val packageName: String,
    val versionName: String,
    val themeMode: AppSettings.ThemeMode,
    val language: AppSettings.Language,
    val showBanner: Boolean,
    val isFirstRun: Boolean,
    val isDarkTheme: Boolean,
    val onGameSelected: (GameDetector.DetectedGame?) -> Unit,
    val onRefresh: () -> Unit,
    val onModpackSelected: (Uri?) -> Unit,
    val onInstall: (Uri?) -> Unit,
    val onUninstall: (Uri?) -> Unit,
    val onOpenSettings: (Any?) -> Unit,
    val onOpenLogs: (Any?) -> Unit,
    val onOpenMods: (Any?) -> Unit,
    val onOpenAbout: (Any?) -> Unit,
    val onOpenHelp: (Any?) -> Unit,
    val onThemeChanged: (AppSettings.ThemeMode) -> Unit,
    val onLanguageChanged: (AppSettings.Language) -> Unit,
    val onDismiss: () -> Unit,
    val onRetry: () -> Unit,
    val showHint: Boolean,
    val onFinish: () -> Unit,
    val pageIndex: Int,
    val tabIndex: Int,
    val count: Int,
    val selectedIndex: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Arguments are positional, and many neighbours share a type: the Boolean flags, the
        // (Any?) -> Unit open callbacks, and the Int values pageIndex, tabIndex, count and
        // selectedIndex. Reordering either list still compiles but wires values to the wrong
        // parameters.
        renderMain(
            scope, games, detectedGame, isInstalled, isOnline, isChecking, packageName, versionName,
            themeMode, language, showBanner, isFirstRun, isDarkTheme,
            onGameSelected, onRefresh, onModpackSelected, onInstall, onUninstall, onOpenSettings,
            onOpenLogs, onOpenMods, onOpenAbout, onOpenHelp, onThemeChanged, onLanguageChanged,
            onDismiss, onRetry, showHint, onFinish, pageIndex, tabIndex, count, selectedIndex,
            composer, changed
        )
    }

}
