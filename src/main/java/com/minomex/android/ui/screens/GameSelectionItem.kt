/*
 * Renders the game at index as a card, marks whether it is the selected one, and routes its click
 * to onSelectGame.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.minomex.android.GameDetector.DetectedGame

@Composable
internal fun LazyItemScope.GameSelectionItem(
    items: List<DetectedGame>,
    selectedGame: DetectedGame?,
    onSelectGame: (DetectedGame) -> Unit,
    index: Int,
) {
    val game = items[index]
    // The match is by packageName only, so a different DetectedGame instance with the same
    // packageName still shows as selected.
    val selected = game.packageName == selectedGame?.packageName
    // Keyed on onSelectGame and game, so the click lambda is reused across recompositions until
    // either one changes.
    val onClick = remember(onSelectGame, game) { { onSelectGame(game) } }
    GameSelectionCard(game, selected, onClick)
}
