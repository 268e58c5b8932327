package com.minomex.android

import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BoundedTextFileTest {
    private val file = File(Files.createTempDirectory("bounded").toFile(), "LogOutput.log")

    @Test
    fun readKeepsWholeLinesOfTheTailWithinTheLimit() {
        assertFalse(BoundedTextFile.read(file).exists)
        file.writeText("first line\nsecond\nthird\n")
        assertEquals(BoundedTextFile.Snapshot("first line\nsecond\nthird\n", false, 24, true), BoundedTextFile.read(file))
        val tail = BoundedTextFile.read(file, limitBytes = 10)
        assertTrue(tail.truncated)
        assertEquals("third\n", tail.text)
        // A cut inside a multi-byte character never yields a broken character.
        file.writeText("é".repeat(10))
        assertEquals("é".repeat(4), BoundedTextFile.read(file, limitBytes = 9).text)
    }

    @Test
    fun followerReadsAppendsAndFallsBackOnTruncationAndReplacement() {
        val follower = BoundedTextFile.Follower(limitBytes = 16)
        assertFalse(follower.read(file).exists)
        file.writeText("one\n")
        assertEquals("one\n", follower.read(file).text)
        file.appendText("two\n")
        assertEquals("one\ntwo\n", follower.read(file).text)
        file.appendText("three\nfour\n")
        val grown = follower.read(file)
        assertEquals("two\nthree\nfour\n", grown.text)
        assertTrue(grown.truncated)
        file.writeText("new\n")
        assertEquals("new\n", follower.read(file).text)
        // Same length, other content: the window check sees the replacement.
        file.writeText("xyz\n")
        file.appendText("more\n")
        assertEquals("xyz\nmore\n", follower.read(file).text)
        file.delete()
        assertFalse(follower.read(file).exists)
    }
}
