/*
 * A function object that Compose calls with the scaffold padding, the composer and a changed mask;
 * it adds these three after the captured fields and passes everything to renderMainPages, doing no
 * work of its own. The object only carries values, so each state write lands in the caller's
 * MutableState objects and drives recomposition there. Unlike the other holders, modpackManager is
 * nullable here. onSelect, onCoachMarkStep, onModpackAction and onSettingChanged are
 * star-projected Function1 values, so they cannot be called here with an argument without a cast;
 * they are only passed on.
 */
package com.minomex.android.ui.navigation

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.minomex.android.GameDetector
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.modpack.ModpackMod
import com.minomex.android.settings.AppSettings
import com.minomex.android.ui.onboarding.CoachMarkTargets
import com.kyant.backdrop.Backdrop
import kotlinx.coroutines.CoroutineScope

/**
 * Carries the values a screen's content needs and hands them on when Compose calls it with the
 * scaffold padding. Every field is fixed at construction, and the MutableState fields are the same
 * objects the creator holds, so writes made further down show up there too.
 */
class MainPagesContent(
    val isLoading: Boolean,
    val isReady: Boolean,
    val controller: NavHostController,
    val topInset: Float,
    val showOnboarding: Boolean,
    val title: String,
    val games: List<*>,
    val selectedGame: GameDetector.DetectedGame?,
    val isSearching: Boolean,
    val isInstalling: Boolean,
    val isUpdating: Boolean,
    val subtitle: String,
    val description: String,
    val onSelect: Function1<*, *>,
    val onBack: () -> Unit,
    val animationsEnabled: Boolean,
    val context: Context,
    val onGameSelected: (GameDetector.DetectedGame) -> Unit,
    val onOpenSettings: () -> Unit,
    val onRefresh: () -> Unit,
    val showCoachMarks: Boolean,
    val modpackManager: ModpackManager?,
    val scope: CoroutineScope,
    val themeMode: AppSettings.ThemeMode,
    val language: AppSettings.Language,
    val isDarkTheme: Boolean,
    val onModEnabled: (ModpackMod) -> Unit,
    val onModDisabled: (String) -> Unit,
    val onModRemoved: (String) -> Unit,
    val onModUpdated: (ModpackMod) -> Unit,
    val onPageSelected: (Int) -> Unit,
    val onCoachMarkStep: Function1<*, *>,
    val onModpackAction: Function1<*, *>,
    val onSettingChanged: Function1<*, *>,
    val onDismiss: () -> Unit,
    val pagerState: PagerState,
    val selectedPage: MutableState<Int>,
    val modSearchQuery: MutableState<String>,
    val installingMods: MutableState<Set<String>>,
    val isDialogOpen: MutableState<Boolean>,
    val errorMessage: MutableState<String>,
    val progress: MutableState<Float>,
    val pendingMod: MutableState<ModpackMod?>,
    val showConfirm: MutableState<Boolean>,
    val lastAction: MutableState<String?>,
    val visibleMods: MutableState<*>,
    val backdrop: Backdrop,
    val coachMarkTargets: CoachMarkTargets,
) : Function3<PaddingValues, Composer, Int, Unit> {
    // paddingValues comes after every captured field and just before composer and changed, so a
    // new field must go before it in the call. Nothing is read or checked here: a null
    // modpackManager, an empty games list or an out-of-range selectedPage reaches renderMainPages
    // unchanged, and the composer and changed values go through untouched so Compose can track the
    // call.
    override fun invoke(
        paddingValues: PaddingValues,
        composer: Composer,
        changed: Int,
    ) {
        // Arguments are positional and many share a type (Boolean, String, MutableState, untyped
        // Function1), so reordering them still compiles but silently swaps values. Keep this order
        // matching renderMainPages's parameters.
        renderMainPages(
            isLoading,
            isReady,
            controller,
            topInset,
            showOnboarding,
            title,
            games,
            selectedGame,
            isSearching,
            isInstalling,
            isUpdating,
            subtitle,
            description,
            onSelect,
            onBack,
            animationsEnabled,
            context,
            onGameSelected,
            onOpenSettings,
            onRefresh,
            showCoachMarks,
            modpackManager,
            scope,
            themeMode,
            language,
            isDarkTheme,
            onModEnabled,
            onModDisabled,
            onModRemoved,
            onModUpdated,
            onPageSelected,
            onCoachMarkStep,
            onModpackAction,
            onSettingChanged,
            onDismiss,
            pagerState,
            selectedPage,
            modSearchQuery,
            installingMods,
            isDialogOpen,
            errorMessage,
            progress,
            pendingMod,
            showConfirm,
            lastAction,
            visibleMods,
            backdrop,
            coachMarkTargets,
            paddingValues,
            composer,
            changed,
        )
    }
}
