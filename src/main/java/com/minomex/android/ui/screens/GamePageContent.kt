package com.minomex.android.ui.screens

import androidx.compose.runtime.Composer

import com.minomex.android.GameDetector.DetectedGame

/**
 * Takes only composer and change mask, matching a plain composable with no parameters; announcement and
 * launchStatus stay nullable on the way through.
 */
internal class GamePageContent(
    private val items: List<DetectedGame>,
    private val selectedGame: DetectedGame?,
    private val scanning: Boolean,
    private val languageIncomplete: Boolean,
    private val launching: Boolean,
    private val activeModpack: String,
    private val announcement: String?,
    private val launchStatus: String?,
    private val navBarClearance: Int,
    private val rowSpacing: Int,
    private val onSelectGame: (DetectedGame) -> Unit,
    private val onRescan: () -> Unit,
    private val onLaunch: () -> Unit,
    private val onManageSaves: () -> Unit,
    private val onToggleAnnouncement: () -> Unit,
    private val onOpenSettings: () -> Unit,
    private val hasAnnouncement: Boolean,
    private val canOpenSettings: Boolean,
    private val index0: Int,
    private val index1: Int,
    private val index2: Int,
):Function2<Composer, Int, Unit> {
    /**
     * key1 is the change bitmask and is passed as changed; all twenty-one captured values reach
     * gamePageContent by name.
     */
    override fun invoke(
        composer: Composer,
        key1: Int,
    ): Unit = gamePageContent(
        items = items,
        selectedGame = selectedGame,
        scanning = scanning,
        languageIncomplete = languageIncomplete,
        launching = launching,
        activeModpack = activeModpack,
        announcement = announcement,
        launchStatus = launchStatus,
        navBarClearance = navBarClearance,
        rowSpacing = rowSpacing,
        onSelectGame = onSelectGame,
        onRescan = onRescan,
        onLaunch = onLaunch,
        onManageSaves = onManageSaves,
        onToggleAnnouncement = onToggleAnnouncement,
        onOpenSettings = onOpenSettings,
        hasAnnouncement = hasAnnouncement,
        canOpenSettings = canOpenSettings,
        index0 = index0,
        index1 = index1,
        index2 = index2,
        composer = composer,
        changed = key1,
    )
}
