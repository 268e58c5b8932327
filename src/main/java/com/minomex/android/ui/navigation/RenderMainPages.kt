/*
 * Lays out the four main pages in a horizontal pager with a tab bar, choosing the layout from the
 * available width: at 600dp or more the tabs sit in a vertical rail beside the pager; below that
 * they float over its bottom edge. The pager draws its pages into the shared backdrop layer, and
 * LiquidTabs shows that layer through a blurred glass bar, or a plain opaque bar when the liquid
 * glass setting is off. The current page is reported to onPageSelected on each change, and tab
 * taps move the pager through suspend scroll calls that jump instead of animating when animations
 * are off.
 */
package com.minomex.android.ui.navigation

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import com.minomex.android.settings.rememberSetting
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.kyant.backdrop.backdrops.LayerBackdrop
import com.kyant.backdrop.backdrops.layerBackdrop
import com.kyant.backdrop.drawBackdrop
import com.kyant.backdrop.effects.blur
import com.kyant.backdrop.effects.lens
import com.kyant.backdrop.effects.vibrancy
import com.minomex.android.ui.screens.GameScreen
import com.minomex.android.ui.screens.MarketScreen
import com.minomex.android.ui.screens.ModpackListScreen
import com.minomex.android.ui.screens.SettingsScreen
import kotlinx.coroutines.launch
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

/** The pager of the four main pages under the liquid-glass nav bar; run by MainPagesContent. */
fun renderMainPages(
    isLoading: Boolean,
    isReady: Boolean,
    controller: NavHostController,
    topInset: Float,
    showOnboarding: Boolean,
    title: String,
    games: List<*>,
    selectedGame: GameDetector.DetectedGame?,
    isSearching: Boolean,
    isInstalling: Boolean,
    isUpdating: Boolean,
    subtitle: String,
    description: String,
    onSelect: Function1<*, *>,
    onBack: () -> Unit,
    animationsEnabled: Boolean,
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
    composableLambdaInstance(-1150351, true, @Composable {
        val animationDisabled = !animationsEnabled
        // Built from the same values openMainPage takes, minus the page; only the narrow bottom
        // bar uses it, passing the tapped index.
        val openPage = OpenMainPageHandler(selectedGame, pagerState, scope, animationDisabled)
        // Keyed on currentPage, so it runs at first composition and again after each change; a
        // swipe from page 0 to 1 calls onPageSelected(1).
        LaunchedEffect(pagerState.currentPage) { onPageSelected(pagerState.currentPage) }
        BoxWithConstraints(Modifier.fillMaxSize().padding(paddingValues)) {
            // maxWidth is measured after paddingValues, so the cut applies to the padded width: a
            // 640dp window with 24dp padding on each side leaves 592dp and gets the bottom bar.
            val wide = maxWidth >= 600.dp
            // Each layout passes its own size modifier. layerBackdrop records the pager's drawing
            // into backdrop for the bar to sample, so backdrop must be a LayerBackdrop or the cast
            // throws; each page fills an opaque background so the layer has solid content behind
            // the bar.
            val pages = @Composable { modifier: Modifier ->
                HorizontalPager(pagerState, modifier.layerBackdrop(backdrop as LayerBackdrop), beyondViewportPageCount = 1) { page ->
                    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
                        // else catches index 3 and any higher index.
                        when (page) {
                            // games may hold other types, and filterIsInstance keeps only
                            // DetectedGame entries. Managing saves navigates to the saves route
                            // for that game's package, and openPage is null when no game is
                            // selected.
                            0 -> GameScreen(selectedGame, games.filterIsInstance<GameDetector.DetectedGame>(), isLoading, onGameSelected, onRefresh, coachMarkTargets,
                                language, onManageSaves = { controller.navigate(savesRoute(it.packageName)) },
                                openPage = selectedGame?.let { mainPageCallback(it, pagerState, scope, animationDisabled) })
                            // floatingNavBar is true only in the narrow layout, where the bar
                            // floats over this page.
                            1 -> ModpackListScreen(selectedGame, modpackManager, coachMarkTargets, controller, backdrop as LayerBackdrop, floatingNavBar = !wide)
                            2 -> MarketScreen(selectedGame, controller)
                            else -> SettingsScreen(themeMode, language, controller, selectedGame?.packageName, { (onSettingChanged as (Any?) -> Unit)(it) },
                                { (onCoachMarkStep as (Any?) -> Unit)(null) })
                        }
                    }
                }
            }
            if (wide) {
                // A wide window puts the tabs in a glass rail beside the pager.
                Row(Modifier.fillMaxSize()) {
                    // Rail taps launch the scroll in scope and pick a suspend function per index:
                    // 2 goes to the market page, anything above 2 to settings.
                    LiquidTabs(backdrop, pagerState.currentPage, vertical = true, Modifier.padding(12.dp).fillMaxHeight(),
                        listOf(ComposableSingletons.liquidSideGamesTab, ComposableSingletons.liquidSideModpacksTab,
                            ComposableSingletons.liquidSideMarketTab, ComposableSingletons.liquidSideSettingsTab)) { page ->
                        scope.launch {
                            when (page) {
                                0 -> scrollToStartPage(animationDisabled, pagerState)
                                1 -> scrollToSecondPage(animationDisabled, pagerState)
                                2 -> scrollToMarketPage(animationDisabled, pagerState)
                                else -> scrollToSettingsPage(animationDisabled, pagerState)
                            }
                        }
                    }
                    // weight(1f) gives the pager all the width left after the rail.
                    pages(Modifier.weight(1f).fillMaxHeight())
                }
            } else {
                // Later children of a Box draw on top, so the pager comes first and the bar lies
                // over its bottom edge.
                Box(Modifier.fillMaxSize()) {
                    pages(Modifier.fillMaxSize())
                    // navigationBarsPadding lifts the bar above the system navigation bar before
                    // the 16dp margin is added.
                    LiquidTabs(backdrop, pagerState.currentPage, vertical = false,
                        Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(16.dp).fillMaxWidth(),
                        listOf(ComposableSingletons.liquidBottomGamesTab, ComposableSingletons.liquidBottomModpacksTab,
                            ComposableSingletons.liquidBottomMarketTab, ComposableSingletons.liquidBottomSettingsTab), openPage)
                }
            }
        }
        // The force bit (1) runs the block with the new values; without it a skipping composer keeps the old ones.
    }).invoke(composer, changed or 1)
}

/** The liquid-glass nav bar: the pager's layer seen through a blurred, refracting glass pill. */
@Composable
private fun LiquidTabs(
    backdrop: Backdrop,
    current: Int,
    vertical: Boolean,
    modifier: Modifier,
    tabs: List<@Composable ColumnScope.() -> Unit>,
    onSelect: (Int) -> Unit,
) {
    // One shape shared by the clip and the backdrop outline, so the bar's edges match in both
    // modes.
    val shape = RoundedCornerShape(32.dp)
    // The Settings page's liquid glass switch: off draws a plain opaque bar.
    val glass by rememberSetting(AppSettings::isLiquidGlassEnabled)
    val tint = MaterialTheme.colorScheme.surface.copy(alpha = 0.35f)
    val selected = MaterialTheme.colorScheme.primary.copy(alpha = 0.22f)
    // Both branches end in padding(6dp), applied after the background or backdrop, so it spaces
    // the tabs inside the bar. The glass effects run in the listed order, vibrancy, then an 8dp
    // blur, then the lens, with dp values turned into pixels in the draw scope.
    val bar = (if (!glass) modifier.clip(shape).background(MaterialTheme.colorScheme.surfaceVariant) else modifier
        .drawBackdrop(backdrop, shape = { shape }, effects = {
            vibrancy()
            blur(8.dp.toPx())
            lens(16.dp.toPx(), 32.dp.toPx())
        }, onDrawSurface = { drawRect(tint) }))
        .padding(6.dp)
    // clip comes before background and selectable, so the highlight and the touch ripple stay
    // inside the rounded shape; Role.Tab with the selected flag exposes the items as tabs to
    // accessibility services.
    val item = @Composable { index: Int, itemModifier: Modifier ->
        Column(
            itemModifier
                .clip(RoundedCornerShape(26.dp))
                .background(if (index == current) selected else Color.Transparent)
                .selectable(selected = index == current, role = Role.Tab) { onSelect(index) }
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = tabs[index],
        )
    }
    if (vertical) {
        // A fixed 88dp width; tabs are centred vertically with 8dp gaps and each fills the rail's
        // width.
        Column(bar.width(88.dp), verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically)) {
            tabs.indices.forEach { item(it, Modifier.fillMaxWidth()) }
        }
    } else {
        Row(bar, horizontalArrangement = Arrangement.SpaceEvenly) {
            // Equal weights give each tab the same share: four tabs each get a quarter of the
            // row's inner width.
            tabs.indices.forEach { item(it, Modifier.weight(1f)) }
        }
    }
}
