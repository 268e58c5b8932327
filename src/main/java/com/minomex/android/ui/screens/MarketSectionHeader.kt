package com.minomex.android.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The title above a section of the market feed. */
@Composable
internal fun MarketSectionHeader(
    text: String,
    modifier: Modifier = Modifier,
) {
    // TODO [market]
}
