/*
 * Captures the inputs for the coach marks and, when invoked with a Composer and change mask,
 * forwards every field in declaration order, then those two values, to renderCoachMarks. It has no
 * logic of its own. Plain flags, strings and callbacks are snapshots taken at construction. The
 * MutableState and MutableIntState fields, such as currentStep, isCompleted and lastError, are
 * shared objects, so updates made through them reach every holder without building a new instance.
 * currentStep is a MutableIntState, which holds a primitive Int without boxing.
 */
package com.minomex.android.ui.navigation

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.minomex.android.GameDetector
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.settings.AppSettings
import com.minomex.android.ui.onboarding.CoachMarkTargets
import kotlinx.coroutines.CoroutineScope

/**
 * Composable that renders the coach marks through renderCoachMarks. gameVersion is a captured
 * String?, while gameVersionState is a shared MutableState. They are separate values and can differ.
 * modpackCoachMarksState is the same state as modpackCoachMarks, seen read-only.
 */
class CoachMarksContent(
    val showTutorial: Boolean,
    val pagerState: PagerState,
    val detectedGame: GameDetector.DetectedGame?,
    val scope: CoroutineScope,
    val isGameDetected: Boolean,
    val modpackCoachMarksState: State<*>,
    val gameVersion: String?,
    val coachMarkTargets: CoachMarkTargets,
    val context: Context,
    val hasPermission: Boolean,
    val navController: NavHostController,
    val scrollOffset: Float,
    val versionName: String,
    val games: List<*>,
    val isInstalling: Boolean,
    val isUpdating: Boolean,
    val animationsEnabled: Boolean,
    val minoMexVersion: String?,
    val modpackVersion: String?,
    val onGameSelected: (GameDetector.DetectedGame?) -> Unit,
    val onRetry: () -> Unit,
    val showBanner: Boolean,
    val onModpackSelected: (Uri?) -> Unit,
    val onStartInstall: () -> Unit,
    val onUninstall: () -> Unit,
    val isDarkTheme: Boolean,
    val modpackManager: ModpackManager,
    val themeMode: AppSettings.ThemeMode,
    val language: AppSettings.Language,
    val showLanguagePicker: Boolean,
    val onOpenSettings: (Any?) -> Unit,
    val onOpenLogs: (Any?) -> Unit,
    val onOpenMods: (Any?) -> Unit,
    val onOpenAbout: (Any?) -> Unit,
    val onOpenHelp: (Any?) -> Unit,
    val onThemeChanged: (AppSettings.ThemeMode) -> Unit,
    val onLanguageChanged: (AppSettings.Language) -> Unit,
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
    val gameVersionState: MutableState<String?>,
    val modpackCoachMarks: MutableState<Boolean>,
    val currentStep: MutableIntState,
    val isCompleted: MutableState<Boolean?>,
    val lastError: MutableState<String?>,
) : Function2<Composer, Int, Unit> {
    // composer and changed are the Compose runtime's composition handle and change mask; nothing
    // here reads them, and they are only handed on as the last two arguments.
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The argument list must match renderCoachMarks by position. Many neighbours share a type:
        // the Boolean flags, the String? versions gameVersion, minoMexVersion and modpackVersion,
        // the (Any?) -> Unit open callbacks, and the MutableState<String?> fields errorMessage,
        // gameVersionState and lastError. A swap among them still compiles but silently wires
        // values to the wrong parameters.
        renderCoachMarks(
            showTutorial, pagerState, detectedGame, scope, isGameDetected, modpackCoachMarksState,
            gameVersion, coachMarkTargets, context,
            hasPermission, navController, scrollOffset, versionName, games, isInstalling,
            isUpdating, animationsEnabled, minoMexVersion,
            modpackVersion, onGameSelected, onRetry, showBanner, onModpackSelected, onStartInstall,
            onUninstall, isDarkTheme, modpackManager,
            themeMode, language, showLanguagePicker,
            onOpenSettings, onOpenLogs, onOpenMods, onOpenAbout, onOpenHelp,
            onThemeChanged, onLanguageChanged,
            onOpenUpdates, onDismiss, selectedTab,
            isRunning, logLines, progress, statusText,
            errorMessage, pendingUri, isBusy,
            gameVersionState, modpackCoachMarks, currentStep, isCompleted, lastError,
            composer, changed
        )
    }

}
