/*
 * Moves the pager to index 3, jumping instantly when animations are disabled and animating
 * otherwise.
 */
package com.minomex.android.ui.navigation

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToFourthPage(
  animationDisabled: Boolean,
  pagerState: PagerState
) {
  if (animationDisabled) {
    pagerState.scrollToPage(3)
  } else {
    pagerState.animateScrollToPage(3)
  }
}
