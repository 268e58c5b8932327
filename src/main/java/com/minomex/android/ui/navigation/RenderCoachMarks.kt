/*
 * Runs two coach-mark tours one after the other over the main pager: three steps on page 0 for the
 * launch, export-logs and saves targets, then four steps on page 1 about modpacks. Which tour
 * shows is decided on each recomposition from isCompleted, modpackCoachMarks and the pager's
 * current page. Finishing the first tour sets currentStep to 1 and launches showModpackCoachMarks
 * with the pager and the modpackCoachMarks state. Dismissing the first tour or finishing the
 * second both run the same finish block, which also saves the done flag through AppSettings.
 */
package com.minomex.android.ui.navigation

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.res.stringResource
import com.minomex.android.R
import com.minomex.android.ui.onboarding.CoachMarkOverlay
import com.minomex.android.ui.onboarding.CoachMarkStep
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.minomex.android.GameDetector
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.settings.AppSettings
import com.minomex.android.ui.onboarding.CoachMarkTargets
import kotlinx.coroutines.CoroutineScope

/** The main content with the coach marks over it; run by CoachMarksContent. */
fun renderCoachMarks(
    showTutorial: Boolean,
    pagerState: PagerState,
    detectedGame: GameDetector.DetectedGame?,
    scope: CoroutineScope,
    isGameDetected: Boolean,
    modpackCoachMarksState: State<*>,
    gameVersion: String?,
    coachMarkTargets: CoachMarkTargets,
    context: Context,
    hasPermission: Boolean,
    navController: NavHostController,
    scrollOffset: Float,
    versionName: String,
    games: List<*>,
    isInstalling: Boolean,
    isUpdating: Boolean,
    animationsEnabled: Boolean,
    minoMexVersion: String?,
    modpackVersion: String?,
    onGameSelected: (GameDetector.DetectedGame?) -> Unit,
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
    gameVersionState: MutableState<String?>,
    modpackCoachMarks: MutableState<Boolean>,
    currentStep: MutableIntState,
    isCompleted: MutableState<Boolean?>,
    lastError: MutableState<String?>,
    composer: Composer,
    changed: Int,
) {
    // The block is wrapped and invoked at once with the caller's composer and changed bits, so it
    // composes inside the caller's composition. finish clears both states before saving, so both
    // overlay conditions turn false on the next recomposition.
    composableLambdaInstance(-1150353, true, @Composable {
        // modpackCoachMarks holds whether the Modpacks page's coach marks are due, and isCompleted
        // turns true once both sets were shown or skipped.
        val finish = {
            isCompleted.value = true
            modpackCoachMarks.value = false
            AppSettings.setCoachMarksDone(context, true)
        }
        // Both string ids are resolved during composition, so step texts follow the current
        // resources; the target Rect is passed as given and may be null.
        val step = @Composable { title: Int, body: Int, rect: Rect? ->
            CoachMarkStep(stringResource(title), stringResource(body), rect)
        }
        // isCompleted is a Boolean?, so comparing with false makes null count as not ready. With
        // isCompleted null nothing shows; with false, showTutorial true, the flag off and page 0
        // current, the first tour shows. Swiping to page 1 drops the condition and removes the
        // overlay.
        if (showTutorial && isCompleted.value == false && !modpackCoachMarks.value && pagerState.currentPage == 0) {
            val steps = listOf(
                step(R.string.coach_launch_title, R.string.coach_launch_body, coachMarkTargets.launchButton),
                step(R.string.coach_export_logs_title, R.string.coach_export_logs_body, coachMarkTargets.exportLogsButton),
                step(R.string.coach_saves_title, R.string.coach_saves_body, coachMarkTargets.savesButton),
            )
            // The hand-off runs in scope, not in a composition-bound effect, so it keeps running
            // after the overlay is removed; animations off is passed as true. Dismissing skips the
            // second tour by running finish.
            CoachMarkOverlay(steps, onFinished = {
                currentStep.intValue = 1
                scope.launch { showModpackCoachMarks(!animationsEnabled, pagerState, modpackCoachMarks) }
            }, onDismiss = finish)
        }
        // This tour ignores showTutorial and isCompleted. Leaving page 1 hides it but keeps the
        // flag true, so it shows again on return until finish clears it.
        if (modpackCoachMarks.value && pagerState.currentPage == 1) {
            val steps = listOf(
                step(R.string.coach_modpacks_title, R.string.coach_modpacks_body, coachMarkTargets.modpacksTitle),
                step(R.string.coach_modpack_vanilla_title, R.string.coach_modpack_vanilla_body, coachMarkTargets.vanillaCard),
                step(R.string.coach_modpack_card_title, R.string.coach_modpack_card_body, coachMarkTargets.firstModpackCard),
                step(R.string.coach_modpack_actions_title, R.string.coach_modpack_actions_body, coachMarkTargets.modpackActions),
            )
            // The last step runs finish, which clears the flag so this condition fails on the next
            // recomposition.
            CoachMarkOverlay(steps, onFinished = finish)
        }
    }).invoke(composer, changed)
}
