package com.minomex.android.ui.screens

import com.minomex.android.market.MarketTag

/** Click action of one tag chip in the market filter bar. */
internal fun tagSelectAction(
    onTagSelect: (String) -> Unit,
    selected: Boolean,
    tag: MarketTag,
): () -> Unit = { TODO("[market]") }
