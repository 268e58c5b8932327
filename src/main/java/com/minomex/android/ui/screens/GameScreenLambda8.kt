package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer

import com.minomex.android.GameDetector.DetectedGame
import com.minomex.android.ui.onboarding.CoachMarkTargets

/**
 * Content slot run with a ColumnScope receiver, carrying the coach mark targets and a nullable
 * selectedGame into gameScreenLambda8.
 */
internal class GameScreenLambda8(
    private val text0: String,
    private val count0: Int,
    private val count1: Int,
    private val flag0: Boolean,
    private val text1: String,
    private val flag1: Boolean,
    private val flag2: Boolean,
    private val onAction0: () -> Unit,
    private val targets: CoachMarkTargets,
    private val selectedGame: DetectedGame?,
    private val onAction1: () -> Unit,
    private val text2: String,
):Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * The ColumnScope receiver is forwarded as receiver0, so the callee can use column-scoped
     * modifiers.
     */
    override fun invoke(
        receiver0: ColumnScope,
        composer: Composer,
        changed: Int,
    ): Unit = gameScreenLambda8(
        text0 = text0,
        count0 = count0,
        count1 = count1,
        flag0 = flag0,
        text1 = text1,
        flag1 = flag1,
        flag2 = flag2,
        onAction0 = onAction0,
        targets = targets,
        selectedGame = selectedGame,
        onAction1 = onAction1,
        text2 = text2,
        receiver0 = receiver0,
        composer = composer,
        changed = changed,
    )
}
