package com.minomex.android.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.minomex.android.market.MarketMod

/** A card for one mod of the market's explore list. */
@Composable
internal fun MarketModCard(
    mod: MarketMod,
    preferChinese: Boolean,
    gameVersion: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // TODO [market]
}
