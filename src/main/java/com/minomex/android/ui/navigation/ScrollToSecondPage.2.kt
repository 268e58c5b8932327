package com.minomex.android.ui.navigation

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToSecondPage(
  animationDisabled: Boolean,
  pagerState: PagerState
) {
  // Same pattern as scrollToStartPage, but targets page index 1.
  if (animationDisabled) {
    pagerState.scrollToPage(1)
  } else {
    pagerState.animateScrollToPage(1)
  }
}
