/*
 * Packages the game list screen's state and callbacks so that a slot receiving PaddingValues can
 * call gameListContent later. The sixteen stored values are fixed at construction, so showing a
 * changed state needs a new instance. Each call joins those values with the padding, composer and
 * changed values supplied at call time.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer

import com.minomex.android.GameDetector.DetectedGame

/**
 * Holds the screen state and callbacks for a composable content slot that receives PaddingValues,
 * handing every field unchanged to gameListContent.
 */
internal class GameListContent(
    private val scanning: Boolean,
    private val showFooter: Boolean,
    private val items: List<DetectedGame>,
    private val onRefresh: () -> Unit,
    private val selectedGame: DetectedGame?,
    private val onSelectGame: (DetectedGame) -> Unit,
    private val showBanner: Boolean,
    private val showEmpty: Boolean,
    private val title: String,
    private val subtitle: String,
    private val announcement: String,
    private val rowSpacing: Int,
    private val navBarClearance: Int,
    private val onOpen: () -> Unit,
    private val onClose: () -> Unit,
    private val gameSelected: Boolean,
):Function3<PaddingValues, Composer, Int, Unit> {
    /**
     * Padding, composer and changed come from whoever invokes the slot and may differ on every
     * call, while the stored fields stay the same. Changed is forwarded untouched, so only
     * gameListContent gives it meaning.
     */
    override fun invoke(
        padding: PaddingValues,
        composer: Composer,
        changed: Int,
    ): Unit = gameListContent(
        scanning = scanning,
        showFooter = showFooter,
        items = items,
        onRefresh = onRefresh,
        selectedGame = selectedGame,
        onSelectGame = onSelectGame,
        showBanner = showBanner,
        showEmpty = showEmpty,
        title = title,
        subtitle = subtitle,
        announcement = announcement,
        rowSpacing = rowSpacing,
        navBarClearance = navBarClearance,
        onOpen = onOpen,
        onClose = onClose,
        gameSelected = gameSelected,
        padding = padding,
        composer = composer,
        changed = changed,
    )
}
