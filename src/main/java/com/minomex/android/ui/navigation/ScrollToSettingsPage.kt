/*
 * Moves the pager to page index 3, jumping at once when animation is disabled.
 */
package com.minomex.android.ui.navigation

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToSettingsPage(animationDisabled: Boolean, pagerState: PagerState) {
    if (animationDisabled) {
        pagerState.scrollToPage(3)
    } else {
        pagerState.animateScrollToPage(3)
    }
}
