package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer

/**
 * Padding content slot holding three flags and three callbacks: one taking Int and two taking
 * Direction.
 */
internal class LogViewerJumpButtons(
    private val autoScroll: Boolean,
    private val setAutoScroll: (Int) -> Unit,
    private val canScrollUp: Boolean,
    private val jumpUp: (Direction) -> Unit,
    private val canScrollDown: Boolean,
    private val jumpDown: (Direction) -> Unit,
):Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(
        padding: PaddingValues,
        composer: Composer,
        changed: Int,
    ): Unit = logViewerJumpButtons(
        autoScroll = autoScroll,
        setAutoScroll = setAutoScroll,
        canScrollUp = canScrollUp,
        jumpUp = jumpUp,
        canScrollDown = canScrollDown,
        jumpDown = jumpDown,
        padding = padding,
        composer = composer,
        changed = changed,
    )
}
