package com.minomex.android.ui.screens

import androidx.compose.runtime.Composable

/** One row of the author filter: the author's name and how many mods they have. */
@Composable
internal fun MarketAuthorRow(
    author: String,
    count: Int,
    onClick: () -> Unit,
) {
    // TODO [market]
}
