/*
 * Renders one category chip in a lazy row, taking its name from the list by index.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class ModCategoryFilterRowItem(
    private val items: List<String>,
    private val selected: ModCategoryFilter,
    private val onSelect: (String) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val cat =
            items[index]
        // Only a Named filter can select a chip; any other filter leaves every chip unselected.
        val isSelected =
            selected is ModCategoryFilter.Named && selected.name == cat
        // Keyed on callback and category, so the click lambda is reused until either changes.
        val sel =
            androidx.compose.runtime
                .remember(onSelect, cat) { { onSelect(cat) } }
        FilterChip(
            selected = isSelected,
            onClick = sel,
            label = { Text(cat) },
        )
    }
}
