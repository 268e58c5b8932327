package com.minomex.android.ui.navigation

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.kyant.backdrop.Backdrop
import com.minomex.android.GameDetector
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.modpack.ModpackMod
import com.minomex.android.settings.AppSettings
import com.minomex.android.ui.onboarding.CoachMarkTargets
import kotlinx.coroutines.CoroutineScope

/** The pager of the four main pages under the liquid-glass nav bar; run by MinoMexNavHostLambda51. */
fun navHostLambda51(
    isLoading: Boolean,
    isReady: Boolean,
    controller: NavHostController,
    topInset: Float,
    showOnboarding: Boolean,
    title: String,
    mods: List<*>,
    selectedGame: GameDetector.DetectedGame?,
    isSearching: Boolean,
    isInstalling: Boolean,
    isUpdating: Boolean,
    subtitle: String,
    description: String,
    onSelect: Function1<*, *>,
    onBack: () -> Unit,
    canNavigate: Boolean,
    context: Context,
    onGameSelected: (GameDetector.DetectedGame) -> Unit,
    onOpenSettings: () -> Unit,
    onRefresh: () -> Unit,
    showCoachMarks: Boolean,
    modpackManager: ModpackManager?,
    scope: CoroutineScope,
    themeMode: AppSettings.ThemeMode,
    language: AppSettings.Language,
    isDarkTheme: Boolean,
    onModEnabled: (ModpackMod) -> Unit,
    onModDisabled: (String) -> Unit,
    onModRemoved: (String) -> Unit,
    onModUpdated: (ModpackMod) -> Unit,
    onPageSelected: (Int) -> Unit,
    onCoachMarkStep: Function1<*, *>,
    onModpackAction: Function1<*, *>,
    onSettingChanged: Function1<*, *>,
    onDismiss: () -> Unit,
    pagerState: PagerState,
    selectedPage: MutableState<Int>,
    modSearchQuery: MutableState<String>,
    installingMods: MutableState<Set<String>>,
    isDialogOpen: MutableState<Boolean>,
    errorMessage: MutableState<String>,
    progress: MutableState<Float>,
    pendingMod: MutableState<ModpackMod?>,
    showConfirm: MutableState<Boolean>,
    lastAction: MutableState<String?>,
    visibleMods: MutableState<*>,
    backdrop: Backdrop,
    coachMarkTargets: CoachMarkTargets,
    paddingValues: PaddingValues,
    composer: Composer,
    changed: Int,
) {
    // TODO [shell]
}
