package com.minomex.android.ui.screens

import androidx.compose.ui.graphics.Color

/**
 * Parses a tag colour "#RRGGBB" or "#AARRGGBB" (the "#" optional); null when blank or malformed.
 */
internal fun parseMarketTagColor(color: String?): Color? {
    val hex = color?.trim()?.removePrefix("#") ?: return null
    val value = hex.toLongOrNull(16) ?: return null
    return when (hex.length) {
        6 -> Color(0xFF000000L or value)
        8 -> Color(value)
        else -> null
    }
}
