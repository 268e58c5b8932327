package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer

import com.minomex.android.GameDetector.DetectedGame

/**
 * Holds the screen state and callbacks for a composable content slot that receives PaddingValues,
 * handing every field unchanged to gameListContent.
 */
internal class GameListContent(
    private val showHeader: Boolean,
    private val showFooter: Boolean,
    private val items: List<DetectedGame>,
    private val onRefresh: () -> Unit,
    private val selectedGame: DetectedGame?,
    private val onSelectGame: (DetectedGame) -> Unit,
    private val showBanner: Boolean,
    private val showEmpty: Boolean,
    private val title: String,
    private val subtitle: String,
    private val hint: String,
    private val minCount: Int,
    private val maxCount: Int,
    private val onOpen: () -> Unit,
    private val onClose: () -> Unit,
    private val showDivider: Boolean,
):Function3<PaddingValues, Composer, Int, Unit> {
    /**
     * changed is the Compose change bitmask; it goes through untouched together with padding and
     * composer, so skipping stays consistent.
     */
    override fun invoke(
        padding: PaddingValues,
        composer: Composer,
        changed: Int,
    ): Unit = gameListContent(
        showHeader = showHeader,
        showFooter = showFooter,
        items = items,
        onRefresh = onRefresh,
        selectedGame = selectedGame,
        onSelectGame = onSelectGame,
        showBanner = showBanner,
        showEmpty = showEmpty,
        title = title,
        subtitle = subtitle,
        hint = hint,
        minCount = minCount,
        maxCount = maxCount,
        onOpen = onOpen,
        onClose = onClose,
        showDivider = showDivider,
        padding = padding,
        composer = composer,
        changed = changed,
    )
}
