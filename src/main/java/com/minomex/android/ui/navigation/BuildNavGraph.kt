/*
 * Registers every destination on the given NavGraphBuilder and defines the route patterns with
 * their builder functions. Each destination reads its arguments from the back stack entry, and a
 * missing one becomes an empty string. The main route stacks the pager pages and a coach-mark
 * overlay in one Box. It hands both the same targets, step, completion and modpack-coach holders,
 * so the two share that state.
 */
package com.minomex.android.ui.navigation

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.compose.composable
import com.kyant.backdrop.backdrops.rememberLayerBackdrop
import com.minomex.android.ui.onboarding.CoachMarkTargets
import com.minomex.android.ui.onboarding.OnboardingHost
import com.minomex.android.ui.screens.MarketModDetailScreen
import com.minomex.android.ui.screens.AboutScreen
import com.minomex.android.ui.screens.CreditsScreen
import com.minomex.android.ui.screens.SaveImportScreen
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.minomex.android.GameDetector
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.settings.AppSettings
import kotlinx.coroutines.CoroutineScope
import com.minomex.android.ui.screens.LogViewerScreen
import java.io.File

/** Declares the route of every screen into builder; run by NavGraphRoutes. */
fun buildNavGraph(
    showOnboarding: Boolean,
    pagerState: PagerState,
    packageName: String,
    games: List<*>,
    detectedGame: GameDetector.DetectedGame?,
    isInstalled: Boolean,
    isLoading: Boolean,
    canInstall: Boolean,
    versionName: String,
    gamePackageName: String,
    onGameSelected: (GameDetector.DetectedGame?) -> Unit,
    onRefresh: () -> Unit,
    showBanner: Boolean,
    context: Context,
    onModpackSelected: (Uri?) -> Unit,
    navController: NavHostController,
    onInstall: () -> Unit,
    onUninstall: () -> Unit,
    showHint: Boolean,
    modpackManager: ModpackManager,
    scope: CoroutineScope,
    themeMode: AppSettings.ThemeMode,
    language: AppSettings.Language,
    showCoachMarks: Boolean,
    onThemeChanged: (AppSettings.ThemeMode) -> Unit,
    onLanguageChanged: (AppSettings.Language) -> Unit,
    onOpenSettings: (Any?) -> Unit,
    onOpenLogs: (Any?) -> Unit,
    onOpenMods: (Any?) -> Unit,
    onOpenAbout: (Any?) -> Unit,
    onOpenHelp: (Any?) -> Unit,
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
    gameVersion: MutableState<String?>,
    showDialog: MutableState<Boolean>,
    builder: NavGraphBuilder,
) {
    // games is untyped, so only its DetectedGame entries reach onboarding, and finishing it calls
    // onDismiss.
    builder.composable(ROUTE_ONBOARDING) {
        OnboardingHost(games = games.filterIsInstance<GameDetector.DetectedGame>(), scanning = isLoading,
            onScanAgain = onRefresh, onFinish = onDismiss)
    }
    builder.composable(ROUTE_ABOUT) { AboutScreen(navController) }
    builder.composable(ROUTE_CREDITS) { CreditsScreen(navController) }
    builder.composable(ROUTE_MAIN) {
        // These values are remembered in this destination's composition, so they survive
        // recomposition but start fresh when main is composed anew.
        val backdrop = rememberLayerBackdrop()
        // One CoachMarkTargets instance goes to both the pages and the overlay.
        val targets = remember { CoachMarkTargets() }
        val coachStep = remember { mutableIntStateOf(0) }
        // Starts as !showCoachMarks. The overlay is shown only while this is exactly false, so
        // true or null hides it.
        val coachDone = remember { mutableStateOf<Boolean?>(!showCoachMarks) }
        // Shared as showConfirm on the pages and as the overlay's modpackCoachMarksState.
        val modpackCoachMarks = remember { mutableStateOf(false) }
        // Read straight from the preferences on each composition of this destination rather than
        // observed, so a change shows only after it recomposes.
        val animationDisabled = !AppSettings.isAnimationsEnabled(context)
        // Several holders are reused under other names: statusText is also modSearchQuery,
        // logLines is visibleMods and errorMessage is lastAction. onSettingChanged dispatches by
        // type: a ThemeMode goes to onThemeChanged, a Language to onLanguageChanged, and anything
        // else, null included, to onOpenSettings.
        val pages = MainPagesContent(
            isLoading = isLoading, isReady = detectedGame != null, controller = navController, topInset = 0f,
            showOnboarding = showOnboarding, title = detectedGame?.label.orEmpty(), games = games,
            selectedGame = detectedGame, isSearching = isLoading, isInstalling = isRunning.value,
            isUpdating = isBusy.value, subtitle = gamePackageName, description = statusText.value,
            onSelect = onGameSelected, onBack = { navController.popBackStack() }, animationsEnabled = !animationDisabled,
            context = context, onGameSelected = onGameSelected, onOpenSettings = { onOpenSettings(null) },
            onRefresh = onRefresh, showCoachMarks = showCoachMarks, modpackManager = modpackManager, scope = scope,
            themeMode = themeMode, language = language, isDarkTheme = isSystemInDarkTheme(),
            onModEnabled = {}, onModDisabled = {}, onModRemoved = {}, onModUpdated = {},
            onPageSelected = { selectedTab.value = it }, onCoachMarkStep = onOpenHelp, onModpackAction = onOpenMods,
            onSettingChanged = { change: Any? ->
                when (change) {
                    is AppSettings.ThemeMode -> onThemeChanged(change)
                    is AppSettings.Language -> onLanguageChanged(change)
                    else -> onOpenSettings(change)
                }
            }, onDismiss = onDismiss, pagerState = pagerState,
            selectedPage = selectedTab, modSearchQuery = statusText, installingMods = remember { mutableStateOf(emptySet()) },
            isDialogOpen = showDialog, errorMessage = remember { mutableStateOf("") }, progress = progress,
            pendingMod = remember { mutableStateOf(null) }, showConfirm = modpackCoachMarks, lastAction = errorMessage,
            visibleMods = logLines, backdrop = backdrop, coachMarkTargets = targets,
        )
        // The overlay is composed after the Scaffold in the same Box, so it draws on top of the
        // pages.
        Box(Modifier.fillMaxSize()) {
            Scaffold(content = pages as @Composable (PaddingValues) -> Unit)
            // The overlay gets the same callbacks and holders passed to this function, and its
            // step and completion are the holders remembered above.
            val coachMarks = CoachMarksContent(
                showTutorial = coachDone.value == false, pagerState = pagerState, detectedGame = detectedGame,
                scope = scope, isGameDetected = detectedGame != null, modpackCoachMarksState = modpackCoachMarks,
                gameVersion = detectedGame?.versionName, coachMarkTargets = targets, context = context,
                hasPermission = isInstalled, navController = navController, scrollOffset = 0f,
                versionName = versionName, games = games, isInstalling = isRunning.value, isUpdating = isBusy.value,
                animationsEnabled = !animationDisabled, minoMexVersion = null, modpackVersion = gameVersion.value,
                onGameSelected = onGameSelected, onRetry = onRefresh, showBanner = showBanner,
                onModpackSelected = onModpackSelected, onStartInstall = onInstall, onUninstall = onUninstall,
                isDarkTheme = isSystemInDarkTheme(), modpackManager = modpackManager, themeMode = themeMode,
                language = language, showLanguagePicker = false, onOpenSettings = onOpenSettings,
                onOpenLogs = onOpenLogs, onOpenMods = onOpenMods, onOpenAbout = onOpenAbout, onOpenHelp = onOpenHelp,
                onThemeChanged = onThemeChanged, onLanguageChanged = onLanguageChanged, onOpenUpdates = onOpenUpdates,
                onDismiss = onDismiss, selectedTab = selectedTab, isRunning = isRunning, logLines = logLines,
                progress = progress, statusText = statusText, errorMessage = errorMessage, pendingUri = pendingUri,
                isBusy = isBusy, gameVersionState = gameVersion, modpackCoachMarks = modpackCoachMarks, currentStep = coachStep,
                isCompleted = coachDone, lastError = errorMessage,
            )
            (coachMarks as @Composable () -> Unit)()
        }
    }
    // A missing modId becomes an empty string.
    builder.composable(ROUTE_MARKET_MOD) { entry ->
        MarketModDetailScreen(entry.arguments?.getString("modId").orEmpty(), detectedGame, modpackManager, navController)
    }
    builder.composable(ROUTE_SAVES) { entry ->
        val packageName = entry.arguments?.getString("packageName")
        // The game is looked up by package in the current list, and if none matches, the route
        // composes nothing.
        val game = games.filterIsInstance<GameDetector.DetectedGame>().firstOrNull { it.packageName == packageName }
        if (game != null) SaveImportScreen(game, onBack = { navController.popBackStack() })
    }
    builder.composable(ROUTE_MODPACK_DETAILS) { entry ->
        val pkg = entry.arguments?.getString("packageName").orEmpty()
        // Uses the detected game when its package matches. Otherwise a DetectedGame is built from
        // pkg alone, so the details screen still opens for a game that is not currently detected.
        val game = detectedGame?.takeIf { it.packageName == pkg } ?: GameDetector.DetectedGame(pkg, pkg, "")
        ModpackDetailsRoute(entry, navController, modpackManager, game, entry.arguments?.getString("name").orEmpty())
    }
    // Both arguments default to an empty string when absent.
    builder.composable(ROUTE_MOD_FILES) { entry ->
        ModFilesRoute(navController, modpackManager, entry.arguments?.getString("packageName").orEmpty(), entry.arguments?.getString("name").orEmpty())
    }
    builder.composable(ROUTE_TEXT_VIEWER) { entry ->
        val args = entry.arguments
        // The file arrives as the path query argument and is turned back into a File.
        TextViewerRoute(navController, modpackManager, args?.getString("packageName").orEmpty(), args?.getString("name").orEmpty(),
            File(args?.getString("path").orEmpty()))
    }
    // Only path is read here, and the packageName segment of the route is not used.
    builder.composable(ROUTE_LOG_VIEWER) { entry ->
        LogViewerScreen(File(entry.arguments?.getString("path").orEmpty())) { navController.popBackStack() }
    }
}

/**
 * These are fixed routes without arguments, visible only inside this module.
 */
internal const val ROUTE_ONBOARDING = "onboarding"
internal const val ROUTE_MAIN = "main"
internal const val ROUTE_ABOUT = "about"
internal const val ROUTE_CREDITS = "credits"

/** The details of one modpack of a game: `modpack/{packageName}/{name}`. */
const val ROUTE_MODPACK_DETAILS = "modpack/{packageName}/{name}"

/**
 * Each part goes through Uri.encode, so it stays one path segment: a modpack named "A/B c" becomes
 * "A%2FB%20c".
 */
fun modpackDetailsRoute(packageName: String, name: String) = "modpack/${Uri.encode(packageName)}/${Uri.encode(name)}"

/** The market's detail screen of one mod: `market/{modId}`. */
const val ROUTE_MARKET_MOD = "market/{modId}"

/**
 * The id is encoded the same way, so an id with slashes cannot split the route.
 */
fun marketModRoute(modId: String) = "market/${Uri.encode(modId)}"

/** The save data of one game: `saves/{packageName}`. */
const val ROUTE_SAVES = "saves/{packageName}"

fun savesRoute(packageName: String) = "saves/${Uri.encode(packageName)}"

/** The files of one modpack of a game: `modfiles/{packageName}/{name}`. */
const val ROUTE_MOD_FILES = "modfiles/{packageName}/{name}"

/**
 * Uses the same encoding as modpackDetailsRoute, and only the prefix differs.
 */
fun modFilesRoute(packageName: String, name: String) = "modfiles/${Uri.encode(packageName)}/${Uri.encode(name)}"

/** The text viewer and editor of one file of a modpack: `text/{packageName}/{name}?path={path}`. */
const val ROUTE_TEXT_VIEWER = "text/{packageName}/{name}?path={path}"

/**
 * The whole path is encoded, slashes included, so "/x/a b.lua" travels in the query as
 * "%2Fx%2Fa%20b.lua".
 */
fun textViewerRoute(packageName: String, name: String, file: File) =
    "text/${Uri.encode(packageName)}/${Uri.encode(name)}?path=${Uri.encode(file.path)}"

/** The log viewer of one LogOutput.log of a game: `log/{packageName}?path={path}`. */
const val ROUTE_LOG_VIEWER = "log/{packageName}?path={path}"

/**
 * packageName is carried in the route, though the log viewer destination reads only path.
 */
fun logViewerRoute(packageName: String, file: File) = "log/${Uri.encode(packageName)}?path=${Uri.encode(file.path)}"
