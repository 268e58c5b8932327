package com.minomex.android.ui.screens

import com.minomex.android.market.MarketMod

// Per-card open-detail action: reports the mod's id.
internal class MarketModCardClickAction(
    private val onModClick: (String) -> Unit,
    private val mod: MarketMod,
) : () -> Unit {
    /**
     * Only the mod's id reaches the callback, never the mod itself.
     */
    override fun invoke() { onModClick(mod.id) }
}
