/*
 * Draws one tag chip of the filter bar's lazy row from the tag at the given index. Inside a
 * replace group it remembers, in a fixed order, the parsed tag colour and then a select action. It
 * then composes a FilterChip whose container, text and selected border are tinted by that colour,
 * or by the theme primary when the colour is null. The chip shows as selected when selectedTagId
 * matches the tag's id or its name. The group is skipped when scope and index are reported
 * unchanged.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.minomex.android.market.MarketTag

// Per-item tag-chip content for the filter bar's lazy row.
class MarketFilterBarItemContent(
    private val items: List<MarketTag>,
    private val selectedTagId: String?,
    private val onTagSelect: (String) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        var dirty: Int = changed
        // Slots the caller left at 0 are filled in here: 4 or 2 for scope changed or the same, and
        // 32 or 16 for index.
        if ((changed and 6) == 0) dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        if ((changed and 48) == 0) dirty = dirty or (if (composer.changed(index)) 32 else 16)
        // Only a dirty value of 146 under mask 147 lets the composer skip the body. That is scope
        // the same, index the same, bit 128 set and bit 1 clear.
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
            // Throws if index is outside items.
            val tag = items[index]
            composer.startReplaceGroup(112134402)
            // A null selectedTagId selects no chip. Otherwise either field may match, so a
            // selectedTagId of "rock" selects a tag whose id is "rock" or whose name is "rock".
            val selected = selectedTagId != null && (tag.id == selectedTagId || tag.name == selectedTagId)
            // The parsed tag colour is cached until the tag's colour value changes
            val colorChanged = composer.changed(tag.color)
            // Remembered slots are read in call order, so this colour slot must stay ahead of the
            // click slot on every pass.
            var cachedColor = composer.rememberedValue()
            if (colorChanged || cachedColor === Composer.Empty) {
                cachedColor = parseMarketTagColor(tag.color)
                composer.updateRememberedValue(cachedColor)
            }
            // A null colour drives the primary-colour fallbacks inside the chip lambda below.
            val tagColor = cachedColor as Color?
            val clickKeysChanged =
                composer.changed(onTagSelect) or composer.changed(selected) or composer.changed(tag)
            var cachedClick = composer.rememberedValue()
            if (clickKeysChanged || cachedClick === Composer.Empty) {
                cachedClick = tagSelectAction(onTagSelect, selected, tag)
                composer.updateRememberedValue(cachedClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = cachedClick as () -> Unit
            // Chip label: the tag name on a single line
            val label: @Composable () -> Unit = {
                Text(
                    text = tag.name,
                    color = Color.Unspecified,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // The theme reads and the chip run in the runtime's own composable lambda, on this same
            // composer, so the groups opened here stay balanced.
            composableLambdaInstance(802480019, true, @Composable {
                // Chips without a tag colour fall back to the theme's primary colour
                val containerAccent =
                    if (tagColor == null) {
                        // Each branch opens its own replace group with a distinct key. Switching a
                        // tag between a null and a non-null colour then replaces the group instead
                        // of misaligning the theme read.
                        composer.startReplaceGroup(-1797482308)
                        val primary = MaterialTheme.colorScheme.primary
                        composer.endReplaceGroup()
                        primary
                    } else {
                        composer.startReplaceGroup(-1797483486)
                        composer.endReplaceGroup()
                        tagColor
                    }
                val contentAccent =
                    if (tagColor == null) {
                        composer.startReplaceGroup(-1797478020)
                        val primary = MaterialTheme.colorScheme.primary
                        composer.endReplaceGroup()
                        primary
                    } else {
                        composer.startReplaceGroup(-1797479198)
                        composer.endReplaceGroup()
                        tagColor
                    }
                // The container uses the accent at 16% alpha, while the content uses it fully
                // opaque.
                val chipColors = marketGlassChipColors(containerAccent.copy(alpha = 0.16f), contentAccent)
                val outlineVariant = MaterialTheme.colorScheme.outlineVariant
                val borderAccent =
                    if (tagColor == null) {
                        composer.startReplaceGroup(-1797467684)
                        val primary = MaterialTheme.colorScheme.primary
                        composer.endReplaceGroup()
                        primary
                    } else {
                        composer.startReplaceGroup(-1797468862)
                        composer.endReplaceGroup()
                        tagColor
                    }
                // Unselected chips draw an outlineVariant border, and selected ones use the accent
                // at 45% alpha.
                FilterChip(
                    selected = selected,
                    onClick = onClick,
                    label = label,
                    colors = chipColors,
                    border = FilterChipDefaults.filterChipBorder(enabled = true, selected = selected, borderColor = outlineVariant, selectedBorderColor = borderAccent.copy(alpha = 0.45f)),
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
