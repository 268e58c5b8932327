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

/** The main content with the coach marks over it; run by CoachMarkLambda. */
fun renderCoachMarks(
    showTutorial: Boolean,
    pagerState: PagerState,
    detectedGame: GameDetector.DetectedGame?,
    scope: CoroutineScope,
    isGameDetected: Boolean,
    coachMarkState: State<*>,
    gameVersion: String?,
    coachMarkTargets: CoachMarkTargets,
    context: Context,
    hasPermission: Boolean,
    navController: NavHostController,
    scrollOffset: Float,
    installPath: String,
    mods: List<*>,
    isInstalling: Boolean,
    isUpdating: Boolean,
    isEnabled: Boolean,
    minoMexVersion: String?,
    modpackVersion: String?,
    onInstall: (GameDetector.DetectedGame?) -> Unit,
    onRetry: () -> Unit,
    showBanner: Boolean,
    onModpackSelected: (Uri?) -> Unit,
    onStartInstall: () -> Unit,
    onUninstall: () -> Unit,
    isDarkTheme: Boolean,
    modpackManager: ModpackManager,
    themeMode: AppSettings.ThemeMode,
    language: AppSettings.Language,
    showLanguagePicker: Boolean,
    onOpenSettings: (Any?) -> Unit,
    onOpenLogs: (Any?) -> Unit,
    onOpenMods: (Any?) -> Unit,
    onOpenAbout: (Any?) -> Unit,
    onOpenHelp: (Any?) -> Unit,
    onThemeChanged: (AppSettings.ThemeMode) -> Unit,
    onLanguageChanged: (AppSettings.Language) -> Unit,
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
    gameVersion2: MutableState<String?>,
    showDialog: MutableState<Boolean>,
    currentStep: MutableIntState,
    isCompleted: MutableState<Boolean?>,
    lastError: MutableState<String?>,
    composer: Composer,
    changed: Int,
) {
    // TODO [shell]
}
