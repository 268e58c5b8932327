/*
 * Fixes a label, progress item, color and fraction at construction. When Compose invokes it, it
 * passes them, with the Composer and changed mask, to marketInstallProgressContent.
 */
package com.minomex.android.ui.screens

import androidx.compose.runtime.Composer
import com.minomex.android.market.MarketInstaller

class MarketInstallProgressContent(
    private val label: String,
    private val item: MarketInstaller.Progress,
    private val color: Long,
    private val fraction: Float,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        marketInstallProgressContent(label, item, color, fraction, composer, changed)
    }
}
