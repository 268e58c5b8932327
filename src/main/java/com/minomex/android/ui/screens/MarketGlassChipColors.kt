package com.minomex.android.ui.screens

import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.SelectableChipColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Filter chip colours of the market: clear when unselected, the given accent when selected. */
@Composable
fun marketGlassChipColors(selectedContainerColor: Color, selectedContentColor: Color): SelectableChipColors =
    FilterChipDefaults.filterChipColors(
        containerColor = Color.Transparent,
        selectedContainerColor = selectedContainerColor,
        selectedLabelColor = selectedContentColor,
        selectedLeadingIconColor = selectedContentColor,
    )
