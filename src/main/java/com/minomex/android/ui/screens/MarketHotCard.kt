package com.minomex.android.ui.screens

import androidx.compose.runtime.Composable
import com.minomex.android.market.MarketMod

/** A large card for one mod of the market's hot row. */
@Composable
internal fun MarketHotCard(
    mod: MarketMod,
    preferChinese: Boolean,
    gameVersion: String,
    onClick: () -> Unit,
) {
    // TODO [market]
}
