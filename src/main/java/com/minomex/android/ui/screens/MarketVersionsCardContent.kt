package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import com.minomex.android.market.MarketMod

/**
 * Column content that captures its values when built; a changed flag or list is seen only when a
 * new instance is made.
 */
class MarketVersionsCardContent(
    private val isInstalled: Boolean,
    private val dependencies: List<*>,
    private val target: MarketMod,
    private val compact: Boolean,
    private val onFolder: Function1<*, *>,
    private val folder: String,
    private val force: Boolean,
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // Captured values come first, then the column scope, composer and changed Int, which is
        // passed on untouched.
        marketVersionsCardContent(
            isInstalled,
            dependencies,
            target,
            compact,
            onFolder,
            folder,
            force,
            columnScope,
            composer,
            changed,
        )
    }
}
