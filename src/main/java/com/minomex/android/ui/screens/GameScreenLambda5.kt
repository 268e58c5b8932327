package com.minomex.android.ui.screens

import androidx.compose.runtime.Composer

import com.minomex.android.GameDetector.DetectedGame

/**
 * Takes only composer and change mask, matching a plain composable with no parameters; text1 and
 * text2 stay nullable on the way through.
 */
internal class GameScreenLambda5(
    private val items: List<DetectedGame>,
    private val selectedGame: DetectedGame?,
    private val flag0: Boolean,
    private val flag1: Boolean,
    private val flag2: Boolean,
    private val text0: String,
    private val text1: String?,
    private val text2: String?,
    private val count0: Int,
    private val count1: Int,
    private val onSelectGame: (DetectedGame) -> Unit,
    private val onAction0: () -> Unit,
    private val onAction1: () -> Unit,
    private val onAction2: () -> Unit,
    private val onAction3: () -> Unit,
    private val onAction4: () -> Unit,
    private val flag3: Boolean,
    private val flag4: Boolean,
    private val index0: Int,
    private val index1: Int,
    private val index2: Int,
):Function2<Composer, Int, Unit> {
    /**
     * key1 is the change bitmask and is passed as changed; all twenty-one captured values reach
     * gameScreenLambda5 by name.
     */
    override fun invoke(
        composer: Composer,
        key1: Int,
    ): Unit = gameScreenLambda5(
        items = items,
        selectedGame = selectedGame,
        flag0 = flag0,
        flag1 = flag1,
        flag2 = flag2,
        text0 = text0,
        text1 = text1,
        text2 = text2,
        count0 = count0,
        count1 = count1,
        onSelectGame = onSelectGame,
        onAction0 = onAction0,
        onAction1 = onAction1,
        onAction2 = onAction2,
        onAction3 = onAction3,
        onAction4 = onAction4,
        flag3 = flag3,
        flag4 = flag4,
        index0 = index0,
        index1 = index1,
        index2 = index2,
        composer = composer,
        changed = key1,
    )
}
