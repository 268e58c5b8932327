/*
 * Moves the pager to index 2, jumping instantly when animations are disabled and animating
 * otherwise.
 */
package com.minomex.android.ui.navigation

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToThirdPage(
  animationDisabled: Boolean,
  pagerState: PagerState
) {
  if (animationDisabled) {
    pagerState.scrollToPage(2)
  } else {
    pagerState.animateScrollToPage(2)
  }
}
