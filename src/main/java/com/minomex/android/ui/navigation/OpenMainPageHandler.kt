/*
 * Wraps openMainPage as a one-argument callback: the game, pager state, scope and animation flag
 * are fixed at construction, and only the page index arrives with each call.
 */
package com.minomex.android.ui.navigation

import androidx.compose.foundation.pager.PagerState
import com.minomex.android.GameDetector
import kotlinx.coroutines.CoroutineScope

internal class OpenMainPageHandler(
    private val selectedGame: GameDetector.DetectedGame?,
    private val pagerState: PagerState,
    private val composeScope: CoroutineScope,
    private val animationDisabled: Boolean,
) : Function1<Int, Unit> {
    override fun invoke(page: Int) {
        openMainPage(selectedGame, pagerState, composeScope, animationDisabled, page)
    }
}
