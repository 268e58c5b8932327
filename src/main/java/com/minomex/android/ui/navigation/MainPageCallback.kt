/*
 * Builds a page-index callback that captures the game, pager, scope and animation flag and passes
 * them with the page to openMainPage.
 */
package com.minomex.android.ui.navigation

import androidx.compose.foundation.pager.PagerState

import com.minomex.android.GameDetector

import kotlinx.coroutines.CoroutineScope

internal fun mainPageCallback(
  selectedGame: GameDetector.DetectedGame,
  pagerState: PagerState,
  composeScope: CoroutineScope,
  animationDisabled: Boolean
): (Int) -> Unit = { page: Int ->
  openMainPage(selectedGame, pagerState, composeScope, animationDisabled, page)
}
