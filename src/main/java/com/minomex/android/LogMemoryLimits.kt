/*
 * Caps in-memory logs and shortens any single entry longer than MAX_ENTRY_CHARACTERS to at most
 * that length, suffix included.
 */
package com.minomex.android

object LogMemoryLimits {
    const val MAX_ENTRIES = 1000
    const val MAX_ENTRY_CHARACTERS = 8 * 1024
    const val MAX_CHARACTERS = 256 * 1024

    fun preview(text: String): String {
        if (text.length <= MAX_ENTRY_CHARACTERS) {
            return text
        }

        val suffix = " … [truncated]"
        // Example: 8192 minus the 14-character suffix gives a cut of 8178.
        var cut = MAX_ENTRY_CHARACTERS - suffix.length

        // Don't split a surrogate pair at the cut point.
        if (text[cut - 1].isHighSurrogate() && text[cut].isLowSurrogate()) {
            cut--
        }

        return text.substring(0, cut) + suffix
    }
}
