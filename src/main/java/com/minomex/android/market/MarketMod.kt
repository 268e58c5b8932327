package com.minomex.android.market

/**
 * One mod of the market catalogue. Every field has a default, so an entry can be built from
 * partial data.
 */
data class MarketMod(
    val id: String = "",
    val modName: String = "",
    val englishName: String = "",
)
