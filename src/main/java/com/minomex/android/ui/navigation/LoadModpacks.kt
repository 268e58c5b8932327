/*
 * Returns the modpacks the manager lists for the detected game, looked up by its package name.
 */
package com.minomex.android.ui.navigation

import com.minomex.android.GameDetector
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.modpack.ModpackMeta

internal suspend fun loadModpacks(
  modpackManager: ModpackManager,
  game: GameDetector.DetectedGame
): List<ModpackMeta> = modpackManager.listModpacks(game.packageName)
