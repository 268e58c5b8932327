/*
 * Stores the top bar's state, texts, counts, indices and the rescan and announcement callbacks so
 * that gameTopBar can be run later as a composable slot. All fourteen values are captured when the
 * instance is built and are passed on each call, so gameTopBar only sees what was current at
 * construction. Only the composer and the Int argument come from the caller.
 */
package com.minomex.android.ui.screens

import androidx.compose.runtime.Composer

import com.minomex.android.GameDetector.DetectedGame

/**
 * Parameterless composable slot; selectedGame may be null and reaches gameTopBar as given.
 */
internal class GameTopBar(
    private val selectedGame: DetectedGame?,
    private val scanning: Boolean,
    private val hasAnnouncement: Boolean,
    private val gameName: String,
    private val text1: String,
    private val text2: String,
    private val count0: Int,
    private val count1: Int,
    private val onRescan: () -> Unit,
    private val onShowAnnouncement: () -> Unit,
    private val announcementShown: Boolean,
    private val index0: Int,
    private val index1: Int,
    private val index2: Int,
):Function2<Composer, Int, Unit> {
    /**
     * The Int parameter is named key1 here but reaches gameTopBar unaltered as its changed
     * argument. The other values are forwarded by name, so reordering the constructor does not
     * change which value reaches which parameter.
     */
    override fun invoke(
        composer: Composer,
        key1: Int,
    ): Unit = gameTopBar(
        selectedGame = selectedGame,
        scanning = scanning,
        hasAnnouncement = hasAnnouncement,
        gameName = gameName,
        text1 = text1,
        text2 = text2,
        count0 = count0,
        count1 = count1,
        onRescan = onRescan,
        onShowAnnouncement = onShowAnnouncement,
        announcementShown = announcementShown,
        index0 = index0,
        index1 = index1,
        index2 = index2,
        composer = composer,
        changed = key1,
    )
}
