/*
 * Animates the given list back to its first item; callers must run it in a coroutine.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollListToTop(
    listState: LazyListState,
) {
    listState.animateScrollToItem(0)
}
