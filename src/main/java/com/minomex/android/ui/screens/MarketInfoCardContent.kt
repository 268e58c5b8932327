package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import com.minomex.android.market.MarketMod

/**
 * Column content with its captured values fixed at construction. gameVersion and updatedText are both
 * String, so their order matters.
 */
class MarketInfoCardContent(
    private val gameVersion: String,
    private val compact: Boolean,
    private val onOpenLink: Function1<*, *>,
    private val mod: MarketMod,
    private val preferChinese: Boolean,
    private val updatedText: String,
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // The scope, composer and changed Int are appended after the captured values.
        marketInfoCardContent(
            gameVersion,
            compact,
            onOpenLink,
            mod,
            preferChinese,
            updatedText,
            columnScope,
            composer,
            changed,
        )
    }
}
