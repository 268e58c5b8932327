/*
 * Holds the versions list, mod, flags, download callback and game version. When it is invoked
 * inside a Column, it passes them, with the ColumnScope, Composer and changed mask, to
 * marketVersionsCardContent.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import com.minomex.android.market.MarketMod

class MarketVersionsCardContent(
    private val busy: Boolean,
    private val versions: List<*>,
    private val mod: MarketMod,
    private val compact: Boolean,
    private val onDownload: Function1<*, *>,
    private val gameVersion: String,
    private val hasGame: Boolean,
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // busy, compact and hasGame are all Boolean, so swapping any two would still compile; keep
        // them in this order.
        marketVersionsCardContent(
            busy,
            versions,
            mod,
            compact,
            onDownload,
            gameVersion,
            hasGame,
            columnScope,
            composer,
            changed,
        )
    }
}
