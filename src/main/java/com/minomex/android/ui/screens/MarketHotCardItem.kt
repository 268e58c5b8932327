package com.minomex.android.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.minomex.android.market.MarketMod

// Lazy-list item content that renders the mod at the given index as a hot card.
internal fun MarketHotCardItem(
    items: List<MarketMod>,
    preferChinese: Boolean,
    gameVersion: String,
    onModClick: (MarketMod) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { idx ->
    val m = items[idx]
    MarketHotCard(mod = m, preferChinese = preferChinese, gameVersion = gameVersion, onClick = { onModClick(m) })
}
