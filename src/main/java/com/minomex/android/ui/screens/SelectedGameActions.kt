/*
 * Bundles the selected game's launch state, labels, counts, callbacks and active modpack so that a
 * ColumnScope content slot can call selectedGameActions. The twelve stored values are fixed when
 * the instance is built. Only the ColumnScope receiver, the composer and the changed value come
 * from the caller, and all of them are forwarded unchanged.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer

import com.minomex.android.GameDetector.DetectedGame
import com.minomex.android.ui.onboarding.CoachMarkTargets

/**
 * Content slot run with a ColumnScope receiver, carrying the coach mark targets and a nullable
 * selectedGame into selectedGameActions.
 */
internal class SelectedGameActions(
    private val gameName: String,
    private val count0: Int,
    private val count1: Int,
    private val launching: Boolean,
    private val version: String,
    private val flag1: Boolean,
    private val waiting: Boolean,
    private val onLaunch: () -> Unit,
    private val targets: CoachMarkTargets,
    private val selectedGame: DetectedGame?,
    private val onManageSaves: () -> Unit,
    private val activeModpack: String,
):Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * Receiver0 is the ColumnScope this slot is invoked in. It is handed to selectedGameActions as
     * an ordinary named argument, so that function gets the scope of the column that called the
     * slot. The changed value is likewise passed on without being inspected here.
     */
    override fun invoke(
        receiver0: ColumnScope,
        composer: Composer,
        changed: Int,
    ): Unit = selectedGameActions(
        gameName = gameName,
        count0 = count0,
        count1 = count1,
        launching = launching,
        version = version,
        flag1 = flag1,
        waiting = waiting,
        onLaunch = onLaunch,
        targets = targets,
        selectedGame = selectedGame,
        onManageSaves = onManageSaves,
        activeModpack = activeModpack,
        receiver0 = receiver0,
        composer = composer,
        changed = changed,
    )
}
