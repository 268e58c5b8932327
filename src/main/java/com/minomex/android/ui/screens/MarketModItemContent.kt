/*
 * Draws one mod card of the lazy column from the mod at the given index. Inside a replace group it
 * remembers an open-detail action that reports the mod's id to onModClick. It then composes
 * MarketModCard with the display flags and 16 dp of horizontal padding. The group is skipped when
 * scope and index are reported unchanged.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.minomex.android.market.MarketMod

// Per-item mod-card content for the lazy column. The second parameter is the
// item index.
class MarketModItemContent(
    private val items: List<MarketMod>,
    private val preferChinese: Boolean,
    private val gameVersion: String,
    private val onModClick: (String) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        var dirty: Int = changed
        if ((changed and 6) == 0) dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        // Unset slots are resolved here: scope gets 4 or 2, and index gets 32 or 16, for changed
        // or the same.
        if ((changed and 48) == 0) dirty = dirty or (if (composer.changed(index)) 32 else 16)
        // Only a dirty value of 146 under mask 147 allows skipping: scope and index the same, bit
        // 128 set and bit 1 clear.
        if (composer.shouldExecute(
                (dirty and 147) != 146,
                dirty and 1
            )
        ) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)",
                )
            }
            // index must be within items, or this read throws.
            val mod = items[index]
            composer.startReplaceGroup(1701248169)
            // The plain or keeps both checks running on every pass, so their slots stay aligned.
            // changedInstance compares mod by identity, so a new but equal mod object still
            // rebuilds the action.
            val clickKeysChanged = composer.changed(onModClick) or composer.changedInstance(mod)
            var cachedClick = composer.rememberedValue()
            if (clickKeysChanged || cachedClick === Composer.Empty) {
                cachedClick = MarketModCardClickAction(onModClick, mod)
                composer.updateRememberedValue(cachedClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = cachedClick as () -> Unit
            composableLambdaInstance(-1265811127, true, @Composable {
                // preferChinese and gameVersion go straight to the card and are not keys of the
                // remembered action.
                MarketModCard(
                    mod = mod,
                    preferChinese = preferChinese,
                    gameVersion = gameVersion,
                    onClick = onClick,
                    modifier = Modifier.padding(horizontal = 16.dp),
                )
            }).invoke(composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
