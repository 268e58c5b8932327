package com.minomex.android

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class LogBuffersTest {
    @Test
    fun boundedBufferEvictsOldestByCountAndCharacters() {
        val buffer = BoundedLogBuffer<String>(maxEntries = 3, maxCharacters = 10) { it.length }
        listOf("a", "b", "c", "d").forEach(buffer::add)
        assertEquals(listOf("b", "c", "d"), buffer.snapshot())
        buffer.add("123456789")
        assertEquals(listOf("d", "123456789"), buffer.snapshot())
        // An entry larger than the whole budget empties the buffer and is not kept.
        buffer.add("12345678901")
        assertTrue(buffer.snapshot().isEmpty())
    }

    @Test
    fun batchedBufferPublishesOncePerIntervalAndClearsAtOnce() {
        val scope = TestScope()
        val buffer = BatchedLogBuffer<String>(scope, publishIntervalMillis = 100, maxEntries = 2) { it.length }
        buffer.add("a"); buffer.add("b"); buffer.add("c")
        scope.runCurrent()
        assertEquals(emptyList<String>(), buffer.entries.value)
        assertEquals(listOf("b", "c"), buffer.snapshot())
        scope.advanceTimeBy(101)
        assertEquals(listOf("b", "c"), buffer.entries.value)
        buffer.add("d")
        buffer.clear()
        assertEquals(emptyList<String>(), buffer.entries.value)
        scope.advanceTimeBy(101)
        assertEquals(emptyList<String>(), buffer.entries.value)
        scope.cancel()
    }

    @Test
    fun previewCutsLongEntriesWithoutSplittingASurrogatePair() {
        assertEquals("short", LogMemoryLimits.preview("short"))
        val long = LogMemoryLimits.preview("x".repeat(20_000))
        assertEquals(LogMemoryLimits.MAX_ENTRY_CHARACTERS, long.length)
        assertTrue(long.endsWith(" … [truncated]"))
        val cut = LogMemoryLimits.MAX_ENTRY_CHARACTERS - " … [truncated]".length
        val emoji = "x".repeat(cut - 1) + "😀" + "y".repeat(100)
        assertEquals("x".repeat(cut - 1) + " … [truncated]", LogMemoryLimits.preview(emoji))
    }
}
