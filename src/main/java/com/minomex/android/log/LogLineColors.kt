/*
 * Converts the ARGB colors LogColorizer computes for log lines into Compose colors, recomputing
 * them only when the line list changes.
 */
package com.minomex.android.log

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

@Composable
internal fun logLineComposeColors(lines: List<String>): List<Color> =
    // Each ARGB int is widened to an unsigned 32-bit value before conversion.
    remember(lines) { LogColorizer.colorsFor(lines) }.map { Color(it.toLong() and 0xFFFFFFFFL) }
