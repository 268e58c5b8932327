package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import com.minomex.android.market.MarketMod

/**
 * Column content with its captured values fixed at construction. folder and fileName are both
 * String, so their order matters.
 */
class MarketInfoCardContent(
    private val folder: String,
    private val compact: Boolean,
    private val onFolder: Function1<*, *>,
    private val mod: MarketMod,
    private val force: Boolean,
    private val fileName: String,
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // The scope, composer and changed Int are appended after the captured values.
        marketInfoCardContent(
            folder,
            compact,
            onFolder,
            mod,
            force,
            fileName,
            columnScope,
            composer,
            changed,
        )
    }
}
