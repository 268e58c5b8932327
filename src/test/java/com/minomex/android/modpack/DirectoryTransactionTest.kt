/*
 * Tests DirectoryTransaction, which replaces a set of top-level entries of a root folder with
 * entries built in a staging folder. replace takes the names and a block that fills the staging
 * folder: staged names are installed, unstaged names are deleted, and entries outside the set are
 * left alone. The constructor's callback receives each name. The tests throw from it either to
 * force a rollback or to imitate a killed process, after which recover undoes the moves from the
 * journal .launcher-transaction.
 */
package com.minomex.android.modpack

import java.io.File
import java.io.IOException
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test

class DirectoryTransactionTest {
    private val root = Files.createTempDirectory("transaction").toFile()

    private fun write(path: String, text: String) = File(root, path).apply { parentFile.mkdirs(); writeText(text) }

    @Test
    fun replaceInstallsStagedEntriesAndDeletesThoseNotStaged() {
        write("a/x.txt", "old a"); write("b.txt", "old b"); write("kept.txt", "kept")
        val installed = mutableListOf<String>()
        // a, b.txt and c.txt are in the set; kept.txt is not, so it must survive.
        DirectoryTransaction(root) { installed += it }.replace(setOf("a", "b.txt", "c.txt")) { staged ->
            File(staged, "a").mkdirs(); File(staged, "a/y.txt").writeText("new a")
            File(staged, "c.txt").writeText("new c")
        }
        assertEquals("new a", File(root, "a/y.txt").readText())
        // The whole folder a is replaced, so its old x.txt is gone.
        assertFalse(File(root, "a/x.txt").exists())
        assertFalse(File(root, "b.txt").exists())
        assertEquals("new c", File(root, "c.txt").readText())
        assertEquals("kept", File(root, "kept.txt").readText())
        // b.txt is reported even though it was only deleted, so the callback sees each name in the
        // set, in the set's order.
        assertEquals(listOf("a", "b.txt", "c.txt"), installed)
        assertFalse(File(root, ".launcher-transaction").exists())
    }

    @Test
    fun failedReplaceRollsBackEveryEntry() {
        write("a.txt", "old a"); write("b.txt", "old b")
        // The failure comes at b.txt, after a.txt has already been handled.
        val transaction = DirectoryTransaction(root) { if (it == "b.txt") throw IOException("disk full") }
        assertThrows(IOException::class.java) {
            // linkedSetOf fixes the order, so the failure happens partway through the moves.
            transaction.replace(linkedSetOf("a.txt", "b.txt", "c.txt")) { staged ->
                listOf("a.txt", "b.txt", "c.txt").forEach { File(staged, it).writeText("new") }
            }
        }
        assertEquals("old a", File(root, "a.txt").readText())
        assertEquals("old b", File(root, "b.txt").readText())
        // The rollback also removes c.txt, which had never existed before.
        assertFalse(File(root, "c.txt").exists())
        assertFalse(File(root, ".launcher-transaction").exists())
    }

    /** A process killed in the middle of the moves leaves the journal; the next recover undoes the moves. */
    @Test
    fun recoverUndoesAnInterruptedReplace() {
        write("a.txt", "old a"); write("b.txt", "old b")
        // An Error and not an IOException: the assertion below shows that a.txt is already
        // replaced and nothing was undone, so the journal is left behind.
        class Killed : Error()
        assertThrows(Killed::class.java) {
            DirectoryTransaction(root) { if (it == "a.txt") throw Killed() }.replace(linkedSetOf("a.txt", "b.txt", "new.txt")) { staged ->
                listOf("a.txt", "b.txt", "new.txt").forEach { File(staged, it).writeText("new") }
            }
        }
        assertEquals("new", File(root, "a.txt").readText())
        // A fresh instance with no callback undoes the moves using only the journal on disk.
        DirectoryTransaction(root).recover()
        assertEquals("old a", File(root, "a.txt").readText())
        assertEquals("old b", File(root, "b.txt").readText())
        assertFalse(File(root, "new.txt").exists())
        assertFalse(File(root, ".launcher-transaction").exists())
    }

    @Test
    fun namesOutsideTheRootAreRejected() {
        // Each name must be a single entry directly under root. Names that climb out, nested
        // paths, the journal's own name and the empty name are all rejected.
        for (name in listOf("../x", "a/b", "..", ".launcher-transaction", "")) {
            assertThrows(IllegalArgumentException::class.java) { DirectoryTransaction(root).replace(setOf(name)) {} }
        }
    }
}
