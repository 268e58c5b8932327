package com.minomex.android.ui.navigation

import androidx.compose.foundation.pager.PagerState
import com.minomex.android.GameDetector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Moves the main pager to page, instantly when animations are off. */
internal fun openMainPage(
    selectedGame: GameDetector.DetectedGame?,
    pagerState: PagerState,
    composeScope: CoroutineScope,
    animationDisabled: Boolean,
    page: Int,
) {
    // Pages out of range go to the nearest main page; a missing game leaves each page to show its
    // own empty state.
    composeScope.launch {
        when (page.coerceIn(0, PAGE_COUNT - 1)) {
            0 -> ScrollToFirstPage(animationDisabled, pagerState)(this)
            1 -> ScrollToSecondPage(animationDisabled, pagerState)(this)
            2 -> scrollToThirdPage(animationDisabled, pagerState)
            else -> scrollToFourthPage(animationDisabled, pagerState)
        }
    }
}
