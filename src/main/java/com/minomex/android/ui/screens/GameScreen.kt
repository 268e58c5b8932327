/*
 * Renders the Games page of the main pager. GameScreen works out the page state: whether the
 * announcement shows, launch progress, the active modpack and the language banner. It hands all of
 * it to GamePageContent, which calls gamePageContent. gamePageContent builds GameTopBar,
 * GameListContent and SelectedGameActions with named arguments and places them in a Scaffold's top
 * bar, body and bottom bar. The coach mark targets reach the action buttons through
 * LocalGameCoachTargets, not through the parameter lists. Each lowercase page function wraps its
 * layout in composableLambdaInstance and invokes it with the composer and change mask it receives.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SportsEsports
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.minomex.android.GameDetector.DetectedGame
import com.minomex.android.R
import com.minomex.android.game.GameLauncher
import com.minomex.android.modpack.RuntimeCoordinator
import com.minomex.android.settings.AppSettings
import com.minomex.android.ui.onboarding.CoachMarkTargets
import com.minomex.android.update.MarkdownText
import com.minomex.android.update.UpdateState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Card of one detected game; selected marks the chosen one. */
@Composable
internal fun GameSelectionCard(game: DetectedGame, selected: Boolean, onClick: () -> Unit) {
    // The selected state goes to accessibility through semantics and shows as primaryContainer
    // with a 2dp primary border; an unselected card has no border.
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().semantics { this.selected = selected },
        colors = CardDefaults.cardColors(
            containerColor = if (selected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceContainer,
        ),
        border = if (selected) BorderStroke(2.dp, MaterialTheme.colorScheme.primary) else null,
    ) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.SportsEsports, null, Modifier.size(32.dp))
            Spacer(Modifier.width(14.dp))
            // weight(1f) gives the text column the rest of the row, so the check icon stays at the
            // end even when the label ellipsizes.
            Column(Modifier.weight(1f)) {
                Text(game.label, style = MaterialTheme.typography.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(game.packageName, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                // The version line appears only for a non-empty versionName, so "1.2" shows as
                // "v1.2" and an empty one adds no line.
                if (game.versionName.isNotEmpty()) Text("v${game.versionName}", style = MaterialTheme.typography.bodySmall)
            }
            if (selected) Icon(Icons.Filled.CheckCircle, null, tint = MaterialTheme.colorScheme.primary)
        }
    }
}

/** Card shown while the games are being scanned. */
@Composable
internal fun ScanningCard() {
    // scanningRow is passed as the Card's content slot, so this card has no layout of its own.
    Card(Modifier.fillMaxWidth(), content = scanningRow)
}

/**
 * Scaffold body of the games page: the language banner, the announcement, the scanning card or the
 * empty state, and the games. showFooter: unused (the selected game's actions are the Scaffold's bottom
 * bar); showBanner: the app's language is incomplete; announcement is empty when none; title/subtitle:
 * the empty state's texts; rowSpacing and navBarClearance are in dp; onOpen: the banner's tap, which
 * opens the Settings page (the language choice); onClose: hides the announcement; gameSelected: a game
 * is selected, so its actions, not the list, keep clear of the nav bar.
 */
internal fun gameListContent(
    scanning: Boolean,
    showFooter: Boolean,
    items: List<DetectedGame>,
    onRefresh: () -> Unit,
    selectedGame: DetectedGame?,
    onSelectGame: (DetectedGame) -> Unit,
    showBanner: Boolean,
    showEmpty: Boolean,
    title: String,
    subtitle: String,
    announcement: String,
    rowSpacing: Int,
    navBarClearance: Int,
    onOpen: () -> Unit,
    onClose: () -> Unit,
    gameSelected: Boolean,
    padding: PaddingValues,
    composer: Composer,
    changed: Int,
) {
    // The list is built inside a composable lambda with a fixed key and run at once with the
    // caller's composer; changed or 1 ORs 1 into the mask it receives.
    composableLambdaInstance(-1160401, true, @Composable {
        // The bottom padding follows whether a game is selected. With a selection, the bottom bar
        // already pads by navBarClearance, so the list adds only 16dp. Without one, the list
        // itself adds navBarClearance (96dp from GameScreen) to the Scaffold's bottom padding.
        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = 16.dp, end = 16.dp, top = padding.calculateTopPadding() + 8.dp,
                bottom = padding.calculateBottomPadding() + if (gameSelected) 16.dp else navBarClearance.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(rowSpacing.dp),
        ) {
            // Fixed keys on the banner, announcement, scanning and empty items keep the lazy items
            // apart as each one appears and disappears.
            if (showBanner) item(key = "banner") {
                val bannerTitle = stringResource(R.string.lang_incomplete_title)
                // The contentDescription gives the whole clickable box the banner's title as one
                // label; a tap calls onOpen, which gamePageContent guards with canOpenSettings.
                Box(Modifier.semantics { contentDescription = bannerTitle }.clickable(onClick = onOpen)) { languageBannerItem(this@item) }
            }
            // An empty string means no announcement, because gamePageContent passes
            // announcement.orEmpty() and GameScreen passes null while it is hidden.
            if (announcement.isNotEmpty()) item(key = "announcement") {
                Surface(color = MaterialTheme.colorScheme.secondaryContainer, shape = RoundedCornerShape(12.dp), modifier = Modifier.fillMaxWidth()) {
                    Row(Modifier.padding(start = 16.dp, top = 8.dp, bottom = 12.dp), verticalAlignment = Alignment.Top) {
                        Column(Modifier.weight(1f).padding(top = 8.dp)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                announcementIcon()
                                Spacer(Modifier.width(8.dp))
                                Text(stringResource(R.string.update_announcement), fontWeight = FontWeight.Bold)
                            }
                            Spacer(Modifier.height(6.dp))
                            MarkdownText(announcement, style = MaterialTheme.typography.bodyMedium)
                        }
                        // Close calls onClose, which GameScreen makes hide the current
                        // announcement by remembering its id.
                        IconButton(onClick = onClose) { Icon(Icons.Filled.Close, stringResource(R.string.close)) }
                    }
                }
            }
            // The scanning card replaces the game rows, which are left out of the list while
            // scanning is true.
            if (scanning) item(key = "scanning", content = scanningItem)
            // gamePageContent sets showEmpty to !scanning && items.isEmpty(), so from that caller
            // the empty state and the scanning card never show together.
            if (showEmpty) item(key = "empty") {
                Column(Modifier.fillMaxWidth().padding(vertical = 32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Icon(Icons.Filled.SportsEsports, null, Modifier.size(48.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
                    Spacer(Modifier.height(12.dp))
                    Text(title, style = MaterialTheme.typography.titleMedium)
                    Spacer(Modifier.height(4.dp))
                    Text(subtitle, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    Spacer(Modifier.height(16.dp))
                    // Scan again calls onRefresh, the same onRescan that the top bar's rescan
                    // button uses.
                    OutlinedButton(onClick = onRefresh, content = scanAgainLabel)
                }
            }
            // Rows are keyed through GameItemsKey, which is given a packageName selector and the
            // list, so each row stays tied to its game across rescans.
            if (!scanning) items(
                items.size,
                key = GameItemsKey({ it.packageName }, items),
                contentType = GameItemsContentType(GameItemsNullKey, items),
            ) { index -> GameSelectionItem(items, selectedGame, onSelectGame, index) }
        }
    }).invoke(composer, changed or 1)
}

/**
 * The whole games page: a Scaffold with the top bar (GameTopBar), the list (GameListContent)
 * and, once a game is chosen, its actions as the bottom bar (SelectedGameActions). announcement is null
 * when none is shown, launchStatus when there is none; navBarClearance and rowSpacing are in dp.
 * index0..2 are unused. The coach mark targets come from GameScreen through LocalGameCoachTargets.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun gamePageContent(
    items: List<DetectedGame>,
    selectedGame: DetectedGame?,
    scanning: Boolean,
    languageIncomplete: Boolean,
    launching: Boolean,
    activeModpack: String,
    announcement: String?,
    launchStatus: String?,
    navBarClearance: Int,
    rowSpacing: Int,
    onSelectGame: (DetectedGame) -> Unit,
    onRescan: () -> Unit,
    onLaunch: () -> Unit,
    onManageSaves: () -> Unit,
    onToggleAnnouncement: () -> Unit,
    onOpenSettings: () -> Unit,
    hasAnnouncement: Boolean,
    canOpenSettings: Boolean,
    index0: Int,
    index1: Int,
    index2: Int,
    composer: Composer,
    changed: Int,
) {
    // The targets come from the CompositionLocalProvider in GameScreen; without a provider, the
    // static local yields a new CoachMarkTargets.
    composableLambdaInstance(-1160405, true, @Composable {
        val targets = LocalGameCoachTargets.current
        // gameName falls back to an empty string with no game selected, and the top bar shows it
        // only when selectedGame is non-null. announcementShown is true whenever announcement is
        // non-null, since GameScreen passes null while it is hidden.
        val topBar = GameTopBar(
            selectedGame = selectedGame, scanning = scanning, hasAnnouncement = hasAnnouncement, gameName = selectedGame?.label.orEmpty(),
            text1 = "", text2 = "",
            count0 = 0, count1 = 0, onRescan = onRescan, onShowAnnouncement = onToggleAnnouncement, announcementShown = announcement != null,
            index0 = 0, index1 = 0, index2 = 0,
        )
        // gameSelected uses the same condition as the bottom bar below, so the list's smaller
        // bottom padding and the actions bar always change together.
        val body = GameListContent(
            scanning = scanning, showFooter = false, items = items, onRefresh = onRescan, selectedGame = selectedGame,
            onSelectGame = onSelectGame, showBanner = languageIncomplete, showEmpty = !scanning && items.isEmpty(),
            title = stringResource(R.string.no_games_found), subtitle = stringResource(R.string.no_games_hint),
            announcement = announcement.orEmpty(), rowSpacing = rowSpacing, navBarClearance = navBarClearance, onOpen = { if (canOpenSettings) onOpenSettings() },
            onClose = onToggleAnnouncement, gameSelected = selectedGame != null && !scanning,
        )
        // The built slot objects are cast to the composable function types of Scaffold's topBar,
        // bottomBar and content parameters.
        Scaffold(
            topBar = topBar as @Composable () -> Unit,
            bottomBar = {
                if (selectedGame != null && !scanning) {
                    // waiting is derived from launchStatus, which GameScreen sets only while a
                    // launch waits for a modpack switch. The busy button and the status text
                    // therefore always appear together.
                    val actions = SelectedGameActions(
                        gameName = selectedGame.label, count0 = 0, count1 = 0, launching = launching,
                        version = selectedGame.versionName, flag1 = false, waiting = launchStatus != null, onLaunch = onLaunch,
                        targets = targets, selectedGame = selectedGame, onManageSaves = onManageSaves, activeModpack = activeModpack,
                    )
                    Surface(tonalElevation = 3.dp, shadowElevation = 6.dp, shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)) {
                        // The bottom padding of navBarClearance keeps the buttons above the nav
                        // bar drawn over the page.
                        Column(Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 14.dp, bottom = navBarClearance.dp)) {
                            (actions as @Composable ColumnScope.() -> Unit)(this)
                            // The status line sits below the buttons and is absent when
                            // launchStatus is null.
                            if (launchStatus != null) Text(launchStatus, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(top = 6.dp))
                        }
                    }
                }
            },
            content = body as @Composable (PaddingValues) -> Unit,
        )
    }).invoke(composer, changed or 1)
}

/**
 * The selected game's actions, the content of the page's bottom bar: its name, version and active
 * modpack, Launch, Export logs and Manage saves, each button reporting its bounds to the coach marks.
 * waiting: the launch waits for a modpack switch (the button stays busy). Export logs needs only
 * selectedGame. count0, count1 and flag1 are unused.
 */
internal fun selectedGameActions(
    gameName: String,
    count0: Int,
    count1: Int,
    launching: Boolean,
    version: String,
    flag1: Boolean,
    waiting: Boolean,
    onLaunch: () -> Unit,
    targets: CoachMarkTargets,
    selectedGame: DetectedGame?,
    onManageSaves: () -> Unit,
    activeModpack: String,
    receiver0: ColumnScope,
    composer: Composer,
    changed: Int,
) {
    composableLambdaInstance(-1160408, true, @Composable {
        // The context and a composition-bound scope are needed only by Export logs; the scope's
        // coroutines are cancelled once this content leaves composition.
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(gameName, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // Joins the version and the active modpack with " · "; an empty version becomes
                // null and is dropped. For example, "1.2" and "Pack" give "v1.2 · <active label>:
                // Pack", while an empty version leaves only the modpack part.
                Text(
                    listOf(version.takeIf { it.isNotEmpty() }?.let { "v$it" }, "${stringResource(R.string.modpack_active)}: $activeModpack").filterNotNull().joinToString(" · "),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // Export logs runs in the remembered scope, so the click returns at once; with no
            // selected game the click does nothing. The button's window bounds go to the coach
            // marks on each layout.
            IconButton(
                onClick = { selectedGame?.let { game -> scope.launch { exportLogs(context, game) } } },
                modifier = Modifier.onGloballyPositioned { targets.exportLogsButton = it.boundsInWindow() },
                content = exportLogsIcon,
            )
        }
        Spacer(Modifier.height(10.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            // The button is disabled while launching or waiting, which blocks a second launch from
            // the UI. The same two flags swap the play icon for a spinner.
            Button(
                onClick = onLaunch,
                enabled = !launching && !waiting,
                modifier = Modifier.weight(1f).onGloballyPositioned { targets.launchButton = it.boundsInWindow() },
            ) {
                if (launching || waiting) CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                else Icon(Icons.Filled.PlayArrow, null, Modifier.size(18.dp))
                Spacer(Modifier.width(6.dp))
                Text(stringResource(R.string.launch))
            }
            // Manage saves reports its bounds as savesButton, the same way Launch reports
            // launchButton.
            OutlinedButton(
                onClick = onManageSaves,
                modifier = Modifier.weight(1f).onGloballyPositioned { targets.savesButton = it.boundsInWindow() },
                content = manageSavesLabel,
            )
        }
    }).invoke(composer, changed or 1)
}

/**
 * The page's top bar: the launcher's title (no navigation icon), the button that shows a hidden
 * announcement again, and rescan (which waits while scanning). announcementShown: it is shown in the list,
 * which has its own close button. text1, text2, count0, count1 and index0..2 are unused.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun gameTopBar(
    selectedGame: DetectedGame?,
    scanning: Boolean,
    hasAnnouncement: Boolean,
    gameName: String,
    text1: String,
    text2: String,
    count0: Int,
    count1: Int,
    onRescan: () -> Unit,
    onShowAnnouncement: () -> Unit,
    announcementShown: Boolean,
    index0: Int,
    index1: Int,
    index2: Int,
    composer: Composer,
    changed: Int,
) {
    composableLambdaInstance(-1160409, true, @Composable {
        // The navigation icon slot is filled by noNavigationIcon; the title column stacks the
        // launcher's title over the selected game's name.
        TopAppBar(
            navigationIcon = noNavigationIcon,
            title = {
                Column {
                    launcherTitle()
                    // The game name line appears only once a game is selected.
                    if (selectedGame != null) Text(gameName, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 1)
                }
            },
            actions = {
                if (hasAnnouncement && !announcementShown) IconButton(onClick = onShowAnnouncement, content = announcementIcon)
                IconButton(onClick = onRescan, enabled = !scanning, content = rescanIcon)
            },
        )
    }).invoke(composer, changed or 1)
}

/** Shares the zipped MinoMex log and crash files of [game], or says there are none. */
private suspend fun exportLogs(context: android.content.Context, game: DetectedGame) {
    // A null zip means there were no logs to share, which is then reported with the log_empty
    // toast.
    val zip = GameLauncher.zipLogs(context, game.packageName)
    // Toast and share touch the UI, so they switch to the main thread; immediate skips a
    // re-dispatch when the coroutine is already on it.
    withContext(Dispatchers.Main.immediate) {
        if (zip == null) toast(context, context.getString(R.string.log_empty)) else GameLauncher.shareLogs(context, zip)
    }
}

/** The coach mark targets of the page, which GameScreen hands to the slots that place the buttons. */
private val LocalGameCoachTargets = staticCompositionLocalOf { CoachMarkTargets() }

/** The Games page of the main pager. */
@Composable
fun GameScreen(
    selectedGame: DetectedGame?,
    games: List<DetectedGame>,
    scanning: Boolean,
    onSelectGame: (DetectedGame) -> Unit,
    onRescan: () -> Unit,
    coachMarkTargets: CoachMarkTargets,
    language: AppSettings.Language,
    onManageSaves: (DetectedGame) -> Unit,
    openPage: ((Int) -> Unit)?,
) {
    // openPage is the main pager's mainPageCallback, null while no game is chosen.
    val context = LocalContext.current
    // This scope runs launches; if GameScreen leaves composition it is cancelled, and the finally
    // block below still resets the flags.
    val scope = rememberCoroutineScope()
    // info may be null; then no announcement shows and the language banner stays off.
    val info = UpdateState.info
    // Holds the id of the announcement the user closed, saved across recreation. An announcement
    // with a different id shows again, because the comparison below no longer matches.
    var hiddenAnnouncement by rememberSaveable { mutableStateOf<String?>(null) }
    // A blank announcement counts as none, which also hides the top bar's show-again button
    // through hasAnnouncement.
    val announcement = info?.announcement?.takeIf { it.isNotBlank() }
    // For example, after closing an announcement with id "a", hiddenAnnouncement is "a" and it
    // stays hidden. New info with id "b" makes announcementShown true again.
    val announcementShown = announcement != null && hiddenAnnouncement != info.announcementId
    // launching and waiting are plain remembered state; they reset when this composable is
    // recreated, unlike hiddenAnnouncement.
    var launching by remember { mutableStateOf(false) }
    var waiting by remember { mutableStateOf(false) }
    // The runtime's state changes when a switch ends, and the active modpack is read again then.
    val runtime = selectedGame?.let { RuntimeCoordinator.state(it.packageName).collectAsState().value }
    // AppSettings is read again only when the selected game or the runtime state changes. A null
    // result shows the modpack_vanilla label on the page.
    val active = remember(selectedGame, runtime) { selectedGame?.let { AppSettings.getActiveModpack(context, it.packageName) } }
    // Taps while a launch is running are ignored; the trailing Unit gives the lambda the () ->
    // Unit type that onLaunch expects.
    val launch = {
        if (!launching) scope.launch {
            launching = true
            // GameLauncher.launch reports waiting through the callback and returns a failure
            // string id or null. finally clears both flags on success, failure or cancellation, so
            // the button never stays busy.
            val failure = try { GameLauncher.launch(context, selectedGame) { waiting = it } } finally { launching = false; waiting = false }
            // A failure id is shown as a toast on the main thread; null means nothing to report.
            failure?.let { withContext(Dispatchers.Main.immediate) { toast(context, context.getString(it)) } }
        }
        Unit
    }
    // onToggleAnnouncement stores the current id to hide the shown announcement, and clears it to
    // show a hidden one again. onOpenSettings does nothing while openPage is null, which
    // canOpenSettings also reports to the banner.
    val page = GamePageContent(
        items = games, selectedGame = selectedGame, scanning = scanning,
        languageIncomplete = info != null && GameLauncher.isLanguageIncomplete(language, info.incompleteLanguages),
        launching = launching, activeModpack = active ?: stringResource(R.string.modpack_vanilla),
        announcement = announcement?.takeIf { announcementShown },
        launchStatus = if (waiting) stringResource(R.string.launch_wait_modpack_switch) else null,
        navBarClearance = NAV_BAR_CLEARANCE_DP, rowSpacing = 12, onSelectGame = onSelectGame, onRescan = onRescan,
        onLaunch = launch, onManageSaves = { selectedGame?.let(onManageSaves) },
        onToggleAnnouncement = { hiddenAnnouncement = if (announcementShown) info?.announcementId else null },
        onOpenSettings = { openPage?.invoke(PAGE_SETTINGS) },
        hasAnnouncement = announcement != null, canOpenSettings = openPage != null, index0 = 0, index1 = 0, index2 = 0,
    )
    // Provides this screen's targets to the nested slots, then invokes the page object as a
    // composable with no parameters.
    CompositionLocalProvider(LocalGameCoachTargets provides coachMarkTargets) {
        (page as @Composable () -> Unit)()
    }
}

/** Room under the page's content for the liquid-glass nav bar drawn over it. */
private const val NAV_BAR_CLEARANCE_DP = 96
/**
 * The index that onOpenSettings passes to openPage to open the main pager's Settings page.
 */
private const val PAGE_SETTINGS = 3
