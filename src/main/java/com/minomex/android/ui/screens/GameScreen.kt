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
            Column(Modifier.weight(1f)) {
                Text(game.label, style = MaterialTheme.typography.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(game.packageName, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                if (game.versionName.isNotEmpty()) Text("v${game.versionName}", style = MaterialTheme.typography.bodySmall)
            }
            if (selected) Icon(Icons.Filled.CheckCircle, null, tint = MaterialTheme.colorScheme.primary)
        }
    }
}

/** Card shown while the games are being scanned. */
@Composable
internal fun ScanningCard() {
    Card(Modifier.fillMaxWidth(), content = `lambda$-1814655737`)
}

/**
 * Scaffold body of the games page: the language banner, the announcement, the scanning card or the
 * empty state, and the games. showHeader: scanning; showFooter: unused (the selected game's actions are
 * the Scaffold's bottom bar); showBanner: the app's language is incomplete; hint: the announcement,
 * empty when none; title/subtitle: the empty state's texts; minCount: the space between rows (dp);
 * maxCount: the space kept free under the list (dp); onOpen: the banner's tap, which opens the Settings
 * page (the language choice); onClose: hides the announcement;
 * showDivider: a game is selected, so the list leaves room for the actions above the nav bar.
 */
internal fun gameScreenLambda4(
    showHeader: Boolean,
    showFooter: Boolean,
    items: List<DetectedGame>,
    onRefresh: () -> Unit,
    selectedGame: DetectedGame?,
    onSelectGame: (DetectedGame) -> Unit,
    showBanner: Boolean,
    showEmpty: Boolean,
    title: String,
    subtitle: String,
    hint: String,
    minCount: Int,
    maxCount: Int,
    onOpen: () -> Unit,
    onClose: () -> Unit,
    showDivider: Boolean,
    padding: PaddingValues,
    composer: Composer,
    changed: Int,
) {
    composableLambdaInstance(-1160401, true, @Composable {
        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = 16.dp, end = 16.dp, top = padding.calculateTopPadding() + 8.dp,
                bottom = padding.calculateBottomPadding() + if (showDivider) 16.dp else maxCount.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(minCount.dp),
        ) {
            if (showBanner) item(key = "banner") {
                val bannerTitle = stringResource(R.string.lang_incomplete_title)
                Box(Modifier.semantics { contentDescription = bannerTitle }.clickable(onClick = onOpen)) { `lambda$1232508895`(this@item) }
            }
            if (hint.isNotEmpty()) item(key = "announcement") {
                Surface(color = MaterialTheme.colorScheme.secondaryContainer, shape = RoundedCornerShape(12.dp), modifier = Modifier.fillMaxWidth()) {
                    Row(Modifier.padding(start = 16.dp, top = 8.dp, bottom = 12.dp), verticalAlignment = Alignment.Top) {
                        Column(Modifier.weight(1f).padding(top = 8.dp)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                `lambda$1130920533`()
                                Spacer(Modifier.width(8.dp))
                                Text(stringResource(R.string.update_announcement), fontWeight = FontWeight.Bold)
                            }
                            Spacer(Modifier.height(6.dp))
                            MarkdownText(hint, style = MaterialTheme.typography.bodyMedium)
                        }
                        IconButton(onClick = onClose) { Icon(Icons.Filled.Close, stringResource(R.string.close)) }
                    }
                }
            }
            if (showHeader) item(key = "scanning", content = `lambda$1938032700`)
            if (showEmpty) item(key = "empty") {
                Column(Modifier.fillMaxWidth().padding(vertical = 32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Icon(Icons.Filled.SportsEsports, null, Modifier.size(48.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
                    Spacer(Modifier.height(12.dp))
                    Text(title, style = MaterialTheme.typography.titleMedium)
                    Spacer(Modifier.height(4.dp))
                    Text(subtitle, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    Spacer(Modifier.height(16.dp))
                    OutlinedButton(onClick = onRefresh, content = `lambda$-2133542262`)
                }
            }
            if (!showHeader) items(
                items.size,
                key = GameItemsKey({ it.packageName }, items),
                contentType = GameItemsContentType(GameItemsNullKey, items),
            ) { index -> GameSelectionItem(items, selectedGame, onSelectGame, index) }
        }
    }).invoke(composer, changed or 1)
}

/**
 * The whole games page: a Scaffold with the top bar (GameScreenLambda9), the list (GameScreenLambda4)
 * and, once a game is chosen, its actions as the bottom bar (GameScreenLambda8). flag0: scanning;
 * flag1: the app's language is incomplete; flag2: a launch runs; text0: the active modpack's name;
 * text1: the announcement, null when none is shown; text2: the launch's status line, null when none;
 * count0: the space kept free for the nav bar (dp); count1: the space between rows (dp); onAction0:
 * rescan; onAction1: launch; onAction2: manage saves; onAction3: show or hide the announcement;
 * onAction4: open the Settings page (from the language banner); flag3: there is an announcement;
 * flag4: the banner can open the Settings page. index0..2 are unused. The coach mark targets come from
 * GameScreen through LocalGameCoachTargets.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun gameScreenLambda5(
    items: List<DetectedGame>,
    selectedGame: DetectedGame?,
    flag0: Boolean,
    flag1: Boolean,
    flag2: Boolean,
    text0: String,
    text1: String?,
    text2: String?,
    count0: Int,
    count1: Int,
    onSelectGame: (DetectedGame) -> Unit,
    onAction0: () -> Unit,
    onAction1: () -> Unit,
    onAction2: () -> Unit,
    onAction3: () -> Unit,
    onAction4: () -> Unit,
    flag3: Boolean,
    flag4: Boolean,
    index0: Int,
    index1: Int,
    index2: Int,
    composer: Composer,
    changed: Int,
) {
    composableLambdaInstance(-1160405, true, @Composable {
        val targets = LocalGameCoachTargets.current
        val topBar = GameScreenLambda9(
            selectedGame = selectedGame, flag0 = flag0, flag1 = flag3, text0 = selectedGame?.label.orEmpty(),
            text1 = "", text2 = "",
            count0 = 0, count1 = 0, onAction0 = onAction0, onAction1 = onAction3, flag2 = text1 != null,
            index0 = 0, index1 = 0, index2 = 0,
        )
        val body = GameScreenLambda4(
            showHeader = flag0, showFooter = false, items = items, onRefresh = onAction0, selectedGame = selectedGame,
            onSelectGame = onSelectGame, showBanner = flag1, showEmpty = !flag0 && items.isEmpty(),
            title = stringResource(R.string.no_games_found), subtitle = stringResource(R.string.no_games_hint),
            hint = text1.orEmpty(), minCount = count1, maxCount = count0, onOpen = { if (flag4) onAction4() },
            onClose = onAction3, showDivider = selectedGame != null && !flag0,
        )
        Scaffold(
            topBar = topBar as @Composable () -> Unit,
            bottomBar = {
                if (selectedGame != null && !flag0) {
                    val actions = GameScreenLambda8(
                        text0 = selectedGame.label, count0 = 0, count1 = 0, flag0 = flag2,
                        text1 = selectedGame.versionName, flag1 = false, flag2 = text2 != null, onAction0 = onAction1,
                        targets = targets, selectedGame = selectedGame, onAction1 = onAction2, text2 = text0,
                    )
                    Surface(tonalElevation = 3.dp, shadowElevation = 6.dp, shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)) {
                        Column(Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 14.dp, bottom = count0.dp)) {
                            (actions as @Composable ColumnScope.() -> Unit)(this)
                            if (text2 != null) Text(text2, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(top = 6.dp))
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
 * text0: the game's name; text1: its version; text2: the active modpack's name; flag0: a launch runs;
 * flag2: the launch waits for a modpack switch (the button stays busy); onAction0: launch; onAction1:
 * manage saves. Export logs needs only selectedGame. count0, count1 and flag1 are unused.
 */
internal fun gameScreenLambda8(
    text0: String,
    count0: Int,
    count1: Int,
    flag0: Boolean,
    text1: String,
    flag1: Boolean,
    flag2: Boolean,
    onAction0: () -> Unit,
    targets: CoachMarkTargets,
    selectedGame: DetectedGame?,
    onAction1: () -> Unit,
    text2: String,
    receiver0: ColumnScope,
    composer: Composer,
    changed: Int,
) {
    composableLambdaInstance(-1160408, true, @Composable {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(text0, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(
                    listOf(text1.takeIf { it.isNotEmpty() }?.let { "v$it" }, "${stringResource(R.string.modpack_active)}: $text2").filterNotNull().joinToString(" · "),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            IconButton(
                onClick = { selectedGame?.let { game -> scope.launch { exportLogs(context, game) } } },
                modifier = Modifier.onGloballyPositioned { targets.exportLogsButton = it.boundsInWindow() },
                content = `lambda$-1237627043`,
            )
        }
        Spacer(Modifier.height(10.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Button(
                onClick = onAction0,
                enabled = !flag0 && !flag2,
                modifier = Modifier.weight(1f).onGloballyPositioned { targets.launchButton = it.boundsInWindow() },
            ) {
                if (flag0 || flag2) CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                else Icon(Icons.Filled.PlayArrow, null, Modifier.size(18.dp))
                Spacer(Modifier.width(6.dp))
                Text(stringResource(R.string.launch))
            }
            OutlinedButton(
                onClick = onAction1,
                modifier = Modifier.weight(1f).onGloballyPositioned { targets.savesButton = it.boundsInWindow() },
                content = `lambda$2106514758`,
            )
        }
    }).invoke(composer, changed or 1)
}

/**
 * The page's top bar: the launcher's title (no navigation icon), the button that shows a hidden
 * announcement again, and rescan. flag0: scanning (rescan waits); flag1: there is an announcement;
 * flag2: it is shown in the list (which has its own close button); text0: the selected game's name,
 * shown under the title; onAction0: rescan; onAction1: show the announcement again. text1, text2,
 * count0, count1 and index0..2 are unused.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun gameScreenLambda9(
    selectedGame: DetectedGame?,
    flag0: Boolean,
    flag1: Boolean,
    text0: String,
    text1: String,
    text2: String,
    count0: Int,
    count1: Int,
    onAction0: () -> Unit,
    onAction1: () -> Unit,
    flag2: Boolean,
    index0: Int,
    index1: Int,
    index2: Int,
    composer: Composer,
    changed: Int,
) {
    composableLambdaInstance(-1160409, true, @Composable {
        TopAppBar(
            navigationIcon = `lambda$625510711`,
            title = {
                Column {
                    `lambda$43279688`()
                    if (selectedGame != null) Text(text0, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 1)
                }
            },
            actions = {
                if (flag1 && !flag2) IconButton(onClick = onAction1, content = `lambda$1130920533`)
                IconButton(onClick = onAction0, enabled = !flag0, content = `lambda$-119446530`)
            },
        )
    }).invoke(composer, changed or 1)
}

/** Shares the zipped MinoMex log and crash files of [game], or says there are none. */
private suspend fun exportLogs(context: android.content.Context, game: DetectedGame) {
    val zip = GameLauncher.zipLogs(context, game.packageName)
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
    val scope = rememberCoroutineScope()
    val info = UpdateState.info
    var hiddenAnnouncement by rememberSaveable { mutableStateOf<String?>(null) }
    val announcement = info?.announcement?.takeIf { it.isNotBlank() }
    val announcementShown = announcement != null && hiddenAnnouncement != info.announcementId
    var launching by remember { mutableStateOf(false) }
    var waiting by remember { mutableStateOf(false) }
    // The runtime's state changes when a switch ends, and the active modpack is read again then.
    val runtime = selectedGame?.let { RuntimeCoordinator.state(it.packageName).collectAsState().value }
    val active = remember(selectedGame, runtime) { selectedGame?.let { AppSettings.getActiveModpack(context, it.packageName) } }
    val launch = {
        if (!launching) scope.launch {
            launching = true
            val failure = try { GameLauncher.launch(context, selectedGame) { waiting = it } } finally { launching = false; waiting = false }
            failure?.let { withContext(Dispatchers.Main.immediate) { toast(context, context.getString(it)) } }
        }
        Unit
    }
    val page = GameScreenLambda5(
        items = games, selectedGame = selectedGame, flag0 = scanning,
        flag1 = info != null && GameLauncher.isLanguageIncomplete(language, info.incompleteLanguages),
        flag2 = launching, text0 = active ?: stringResource(R.string.modpack_vanilla),
        text1 = announcement?.takeIf { announcementShown },
        text2 = if (waiting) stringResource(R.string.launch_wait_modpack_switch) else null,
        count0 = NAV_BAR_CLEARANCE_DP, count1 = 12, onSelectGame = onSelectGame, onAction0 = onRescan,
        onAction1 = launch, onAction2 = { selectedGame?.let(onManageSaves) },
        onAction3 = { hiddenAnnouncement = if (announcementShown) info?.announcementId else null },
        onAction4 = { openPage?.invoke(PAGE_SETTINGS) },
        flag3 = announcement != null, flag4 = openPage != null, index0 = 0, index1 = 0, index2 = 0,
    )
    CompositionLocalProvider(LocalGameCoachTargets provides coachMarkTargets) {
        (page as @Composable () -> Unit)()
    }
}

/** Room under the page's content for the liquid-glass nav bar drawn over it. */
private const val NAV_BAR_CLEARANCE_DP = 96
private const val PAGE_SETTINGS = 3
