package com.minomex.android.ui.screens

import com.minomex.android.market.MarketMod

// Maps a lazy-list index to the content type of the mod at that position.
internal fun MarketItemsContentType(
    items: List<MarketMod>,
    contentType: (MarketMod) -> Any?,
): (Int) -> Any? = { idx -> contentType(items[idx]) }
