/*
 * Swaps named direct entries of root for staged versions, keeping a journal so an interrupted swap
 * can be undone. replace first recovers, then lets the caller fill the staged directory. It
 * records each name and whether it existed, moves old entries to backup and staged ones into place
 * with a per-name hook, then marks the journal committed. recover restores or deletes entries for
 * an uncommitted journal; otherwise it just removes the transaction directory.
 */
package com.minomex.android.modpack

import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.Properties

/**
 * Small recovery transaction for replacing a set of direct entries of [root].
 * Names must be simple entries directly beneath [root].
 */
class DirectoryTransaction(
    private val root: File,
    private val afterInstall: (String) -> Unit = {},
) {
    // Kept under root and barred as an entry name by requireEntry, so no replacement can touch it.
    private val transaction = File(root, ".launcher-transaction")
    private val journal = File(transaction, "journal")
    private val staged = File(transaction, "staged")
    private val backup = File(transaction, "backup")

    /** Undo an interrupted uncommitted replacement, or remove a committed marker. */
    fun recover() {
        if (!transaction.exists()) return
        if (!journal.exists()) { remove(transaction); return }
        val properties = readProperties(journal)
        if (properties.getProperty("committed") != "true") {
            val count = properties.getProperty("count").toInt()
            for (index in 0 until count) {
                val name = properties.getProperty("name.$index")
                requireEntry(name)
                val saved = File(backup, name)
                val current = File(root, name)
                when {
                    // Backed-up entries are moved back, and entries that were absent before the
                    // swap are deleted; an existing entry that was not yet moved is left as it is.
                    saved.exists() -> { remove(current); move(saved, current) }
                    properties.getProperty("existed.$index") != "true" -> remove(current)
                }
            }
        }
        remove(transaction)
    }

    /** Stage files, move old entries to backup, then move the staged entries into place. */
    fun replace(names: Set<String>, prepare: (File) -> Unit) {
        recover()
        names.forEach(::requireEntry)
        directory(staged)
        directory(backup)
        try {
            prepare(staged)
            val properties = Properties().apply { setProperty("count", names.size.toString()) }
            names.forEachIndexed { index, name ->
                properties.setProperty("name.$index", name)
                properties.setProperty("existed.$index", File(root, name).exists().toString())
            }
            // Written before any live entry moves, so a later crash leaves a journal that recover
            // can roll back.
            writeProperties(journal, properties)
            names.forEach { name ->
                val current = File(root, name); if (current.exists()) move(current, File(backup, name))
                // A name missing from staged leaves the old entry in backup and nothing in its
                // place, so that entry is effectively deleted.
                val next = File(staged, name); if (next.exists()) move(next, current)
                afterInstall(name)
            }
            // Once committed is stored, recover drops the backups instead of restoring them.
            properties.setProperty("committed", "true")
            writeProperties(journal, properties)
        } catch (failure: Exception) {
            // A rollback failure is attached to the original error rather than hiding it.
            try { recover() } catch (suppressed: Exception) { failure.addSuppressed(suppressed) }
            throw failure
        }
        // A cleanup failure is ignored; the leftover committed journal is cleared by the next
        // recover.
        runCatching { remove(transaction) }
    }

    companion object {
        fun directory(file: File) { if (!file.isDirectory && !file.mkdirs()) throw IOException("Cannot create $file") }
        fun remove(file: File) { if (file.exists() && !file.deleteRecursively()) throw IOException("Cannot remove $file") }
        fun move(from: File, to: File) { if (!from.renameTo(to)) throw IOException("Cannot move $from to $to") }
        fun copy(from: File, to: File) { if (!from.exists()) return; directory(to.parentFile!!); if (!from.copyRecursively(to, overwrite = true)) throw IOException("Cannot copy $from") }
        fun readProperties(file: File) = Properties().apply { file.inputStream().use { load(it) } }
        fun writeProperties(file: File, properties: Properties) {
            directory(file.parentFile!!)
            val temporary = File(file.parentFile, "${file.name}.tmp")
            // Syncing before the atomic rename leaves either the old journal or the complete new
            // one after a crash.
            temporary.outputStream().use { properties.store(it, null); it.fd.sync() }
            Files.move(temporary.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE)
        }

        private fun requireEntry(name: String) {
            require(name.isNotEmpty() && name != "." && name != ".." && '/' !in name && '\\' !in name && name != ".launcher-transaction")
        }
    }
}
