package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import com.minomex.android.market.MarketMod

/** Column content of the market mod detail screen for a mod with dependencies. */
fun modDetailLambda34(
    isInstalled: Boolean,
    dependencies: List<*>,
    target: MarketMod,
    compact: Boolean,
    onFolder: Function1<*, *>,
    folder: String,
    force: Boolean,
    columnScope: ColumnScope,
    composer: Composer,
    changed: Int,
) {
    // TODO [market]
}
