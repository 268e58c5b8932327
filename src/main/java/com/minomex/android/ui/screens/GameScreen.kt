package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

import com.minomex.android.GameDetector.DetectedGame
import com.minomex.android.ui.onboarding.CoachMarkTargets

/** Card of one detected game; selected marks the chosen one. */
@Composable
internal fun GameSelectionCard(game: DetectedGame, selected: Boolean, onClick: () -> Unit) {
    // TODO [games]
}

/** Card shown while the games are being scanned. */
@Composable
internal fun ScanningCard() {
    // TODO [games]
}

/** Scaffold body of the games page. */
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
    // TODO [games]
}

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
    // TODO [games]
}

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
    // TODO [games]
}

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
    // TODO [games]
}

/** The Games page of the main pager. */
@Composable
fun GameScreen(
    selectedGame: DetectedGame?,
    games: List<DetectedGame>,
    scanning: Boolean,
    onSelectGame: (DetectedGame) -> Unit,
    onRescan: () -> Unit,
    coachMarkTargets: CoachMarkTargets,
) {
    // TODO [games]
}
