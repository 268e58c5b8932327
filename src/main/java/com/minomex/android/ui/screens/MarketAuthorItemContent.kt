/*
 * Draws one author-filter row of a lazy column. The author and count at the given index are read
 * from items, and a select action that writes that author into the shared selectedAuthor state is
 * remembered inside a replace group. MarketAuthorRow is then composed with that action. When the
 * composer reports scope and index unchanged, the whole group is skipped instead.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Per-item author-row content for the lazy column. The second parameter is the
// item index.
class MarketAuthorItemContent(
    private val items: List<Pair<String, Int>>,
    private val selectedAuthor: MutableState<String>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        var dirty: Int = changed
        // When the caller passed no information for a slot, the composer is asked directly: scope
        // records 4 if changed or 2 if the same, and index records 32 or 16.
        if ((changed and 6) == 0) dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        if ((changed and 48) == 0) dirty = dirty or (if (composer.changed(index)) 32 else 16)
        // The body can be skipped only when dirty masked by 147 equals 146. That means scope and
        // index are both marked the same, bit 128 is set and bit 1 is clear.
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
            // index must lie within items, or this read throws.
            val (author, count) = items[index]
            composer.startReplaceGroup(-591643773)
            // The per-row select action is only recreated when the author changes.
            val authorChanged = composer.changed(author)
            // The remembered slot is read right after changed(author), in the same order on every
            // pass. Composer.Empty marks the first composition, when nothing has been stored yet.
            var cachedClick = composer.rememberedValue()
            if (authorChanged || cachedClick === Composer.Empty) {
                cachedClick = MarketAuthorSelectAction(author, selectedAuthor)
                composer.updateRememberedValue(cachedClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = cachedClick as () -> Unit
            composableLambdaInstance(-591643772, true, @Composable {
                MarketAuthorRow(
                    author = author,
                    count = count,
                    onClick = onClick,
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
