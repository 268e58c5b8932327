package com.minomex.android.ui.navigation

import androidx.compose.foundation.pager.PagerState
import com.minomex.android.GameDetector
import kotlinx.coroutines.CoroutineScope

/** Moves the main pager to page, instantly when animations are off. */
internal fun openMainPage(
    selectedGame: GameDetector.DetectedGame?,
    pagerState: PagerState,
    composeScope: CoroutineScope,
    animationDisabled: Boolean,
    page: Int,
) {
    TODO("[shell]")
}
