package com.minomex.android.ui.screens

import androidx.compose.runtime.Composer

import com.minomex.android.GameDetector.DetectedGame

/**
 * Parameterless composable slot; selectedGame may be null and reaches gameScreenLambda9 as given.
 */
internal class GameScreenLambda9(
    private val selectedGame: DetectedGame?,
    private val flag0: Boolean,
    private val flag1: Boolean,
    private val text0: String,
    private val text1: String,
    private val text2: String,
    private val count0: Int,
    private val count1: Int,
    private val onAction0: () -> Unit,
    private val onAction1: () -> Unit,
    private val flag2: Boolean,
    private val index0: Int,
    private val index1: Int,
    private val index2: Int,
):Function2<Composer, Int, Unit> {
    /**
     * key1 is the change mask and is renamed changed when forwarded.
     */
    override fun invoke(
        composer: Composer,
        key1: Int,
    ): Unit = gameScreenLambda9(
        selectedGame = selectedGame,
        flag0 = flag0,
        flag1 = flag1,
        text0 = text0,
        text1 = text1,
        text2 = text2,
        count0 = count0,
        count1 = count1,
        onAction0 = onAction0,
        onAction1 = onAction1,
        flag2 = flag2,
        index0 = index0,
        index1 = index1,
        index2 = index2,
        composer = composer,
        changed = key1,
    )
}
