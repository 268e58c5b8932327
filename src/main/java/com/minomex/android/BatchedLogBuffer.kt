/*
 * Keeps log entries in a bounded store and publishes snapshots to a StateFlow at most once per
 * interval after changes, not on every add. Each add records under the lock, marks the buffer
 * dirty and signals a collector coroutine in the given scope, which waits the interval before
 * publishing.
 */
package com.minomex.android

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class BatchedLogBuffer<T>(
    scope: CoroutineScope,
    private val publishIntervalMillis: Long = 250L,
    maxEntries: Int = LogMemoryLimits.MAX_ENTRIES,
    maxCharacters: Int = LogMemoryLimits.MAX_CHARACTERS,
    characters: (T) -> Int,
) {
    private val buffer = BoundedLogBuffer(maxEntries, maxCharacters, characters)
    private val changed = Channel<Unit>(Channel.CONFLATED)
    private val state = MutableStateFlow<List<T>>(emptyList())
    /**
     * Set by add and reset after publishing or clearing, so a signal still pending after clear
     * publishes nothing.
     */
    private var dirty = false
    private val lock = Any()

    val entries: StateFlow<List<T>> = state.asStateFlow()

    init {
        // Change signals are conflated; after each one, wait the interval and publish once if anything changed.
        scope.launch {
            for (ignored in changed) {
                delay(publishIntervalMillis)
                synchronized(lock) {
                    if (dirty) {
                        state.value = buffer.snapshot()
                        dirty = false
                    }
                }
            }
        }
    }

    fun add(entry: T) {
        synchronized(lock) {
            buffer.add(entry)
            dirty = true
        }
        // Sent outside the lock; the conflated channel never suspends, so a burst of adds
        // collapses into one pending signal.
        changed.trySend(Unit)
    }

    /**
     * Reads the store directly, so it can be newer than the published entries.
     */
    fun snapshot(): List<T> = synchronized(lock) { buffer.snapshot() }

    fun clear() {
        synchronized(lock) {
            buffer.clear()
            dirty = false
            // Publishes the empty list at once instead of waiting for the interval.
            state.value = emptyList()
        }
    }
}
