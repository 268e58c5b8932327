package com.minomex.android.market

/**
 * A market tag for the filter bar; [color] is a colour string such as "#RRGGBB", or null.
 */
data class MarketTag(
    val id: String = "",
    val name: String = "",
    val color: String? = null,
)
