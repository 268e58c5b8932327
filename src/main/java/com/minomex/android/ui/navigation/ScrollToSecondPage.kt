/*
 * Moves a pager to page index 1, instantly when animations are off and animated otherwise; the
 * class keeps the flag and pager state, while the function takes them per call.
 */
package com.minomex.android.ui.navigation

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToSecondPage(
    private val animationDisabled: Boolean,
    private val pagerState: PagerState,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Jump straight to the page when animations are off, otherwise animate.
        if (animationDisabled) {
            pagerState.scrollToPage(1)
        } else {
            pagerState.animateScrollToPage(1)
        }
    }
}

/**
 * Must run inside a coroutine, and returns once the scroll has finished.
 */
internal suspend fun scrollToSecondPage(
  animationDisabled: Boolean,
  pagerState: PagerState
) {
  if (animationDisabled) {
    pagerState.scrollToPage(1)
  } else {
    pagerState.animateScrollToPage(1)
  }
}
