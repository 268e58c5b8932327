/*
 * Keeps the newest entries in insertion order within both an entry-count cap and a total-character
 * cap, evicting from the oldest end; the supplied function measures each entry's size.
 */
package com.minomex.android

import kotlin.collections.ArrayDeque

class BoundedLogBuffer<T>(
    private val maxEntries: Int = LogMemoryLimits.MAX_ENTRIES,
    private val maxCharacters: Int = LogMemoryLimits.MAX_CHARACTERS,
    private val characters: (T) -> Int
) {
    private val entries = ArrayDeque<T>()
    private var retainedCharacters = 0

    init {
        require(maxEntries > 0 && maxCharacters > 0)
    }

    fun add(entry: T) {
        val entryCharacters = characters(entry)
        require(entryCharacters >= 0)
        // An entry larger than the whole character cap is not stored, and the buffer is emptied.
        if (entryCharacters > maxCharacters) {
            clear()
            return
        }
        // Written as subtraction so retained plus new size cannot overflow Int; with cap 10,
        // retained 8 and entry 4, 8 > 6 evicts the oldest.
        while (entries.isNotEmpty() &&
            (entries.size >= maxEntries || retainedCharacters > maxCharacters - entryCharacters)
        ) {
            // Sizes are measured again on eviction, so the function must return the same value it
            // gave when the entry was added.
            retainedCharacters -= characters(entries.removeFirst())
        }
        entries.addLast(entry)
        retainedCharacters += entryCharacters
    }

    fun snapshot(): List<T> = entries.toList()

    fun clear() {
        entries.clear()
        retainedCharacters = 0
    }
}
