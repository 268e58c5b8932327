package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer

/**
 * Padding content slot holding three flags and three callbacks: one taking Int and two taking
 * Direction.
 */
internal class LogViewerLambda7(
    private val flag0: Boolean,
    private val onAction0: (Int) -> Unit,
    private val flag1: Boolean,
    private val onAction1: (Direction) -> Unit,
    private val flag2: Boolean,
    private val onAction2: (Direction) -> Unit,
):Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(
        it: PaddingValues,
        composer: Composer,
        changed: Int,
    ): Unit = logViewerLambda7(
        flag0 = flag0,
        onAction0 = onAction0,
        flag1 = flag1,
        onAction1 = onAction1,
        flag2 = flag2,
        onAction2 = onAction2,
        it = it,
        composer = composer,
        changed = changed,
    )
}
