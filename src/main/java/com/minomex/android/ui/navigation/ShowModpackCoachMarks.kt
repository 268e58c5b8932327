/*
 * Moves the pager to index 1, animating unless disabled, then turns on the coach-mark flag.
 */
package com.minomex.android.ui.navigation

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

internal suspend fun showModpackCoachMarks(
  animationDisabled: Boolean,
  pagerState: PagerState,
  showModpackCoachMarks: MutableState<Boolean>
) {
  if (animationDisabled) {
    pagerState.scrollToPage(1)
  } else {
    pagerState.animateScrollToPage(1)
  }
  // Runs only after the scroll call returns, so the flag is set once the pager reaches page 1.
  showModpackCoachMarks.value = true
}
