package com.minomex.android.ui.screens

import androidx.compose.runtime.Composer
import com.minomex.android.market.MarketInstaller

/** Install progress line of the market mod detail screen: label, bar and fraction. */
fun modDetailLambda57(
    label: String,
    item: MarketInstaller.Progress,
    color: Long,
    fraction: Float,
    composer: Composer,
    changed: Int,
) {
    // TODO [market]
}
