package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import com.minomex.android.market.MarketMod

/** Column content of the market mod detail screen for one mod's file. */
fun modDetailLambda50(
    folder: String,
    compact: Boolean,
    onFolder: Function1<*, *>,
    mod: MarketMod,
    force: Boolean,
    fileName: String,
    columnScope: ColumnScope,
    composer: Composer,
    changed: Int,
) {
    // TODO [market]
}
