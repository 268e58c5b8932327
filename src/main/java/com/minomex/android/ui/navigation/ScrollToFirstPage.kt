package com.minomex.android.ui.navigation

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToFirstPage(
    private val animationDisabled: Boolean,
    private val pagerState: PagerState,
) {
    /**
     * Suspends until the jump or animation ends, so it must run in a coroutine. Cancelling that
     * coroutine stops the animation part way.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Jump straight to the page when animations are off, otherwise animate.
        if (animationDisabled) {
            pagerState.scrollToPage(0)
        } else {
            pagerState.animateScrollToPage(0)
        }
    }
}
