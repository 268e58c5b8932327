/*
 * Returns the pager to index 0, jumping instantly when animations are disabled and animating
 * otherwise.
 */
package com.minomex.android.ui.navigation

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToStartPage(
  animationDisabled: Boolean,
  pagerState: PagerState
) {
  if (animationDisabled) {
    pagerState.scrollToPage(0)
  } else {
    pagerState.animateScrollToPage(0)
  }
}
