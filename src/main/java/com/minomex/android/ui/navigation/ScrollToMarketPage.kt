/*
 * Moves the pager to page index 2, jumping at once when animation is disabled.
 */
package com.minomex.android.ui.navigation

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToMarketPage(animationDisabled: Boolean, pagerState: PagerState) {
    if (animationDisabled) {
        pagerState.scrollToPage(2)
    } else {
        pagerState.animateScrollToPage(2)
    }
}
