package com.minomex.android.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

// Scroll-to-top action — animates the feed back to the first item.
internal class MarketScrollToTop(private val listState: LazyListState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the animation to index 0 finishes. Cancelling the calling coroutine stops
        // it.
        listState.animateScrollToItem(index = 0)
    }
}
