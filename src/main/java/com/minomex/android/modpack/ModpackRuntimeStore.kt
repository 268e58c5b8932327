/*
 * Keeps a shared runtime directory under the game root in step with per-modpack state directories,
 * where a null id means the vanilla state. Callers wrap work in locked, which serializes threads
 * in this process and other processes, and finishes any interrupted runtime transaction first.
 * apply saves the current owner's config and logs, then rebuilds the managed runtime entries from
 * the target state. It also records the new owner and its extra files in a hidden marker file,
 * which owner, save, apply and renameOwner all read.
 */
package com.minomex.android.modpack

import java.io.File
import java.io.RandomAccessFile
import java.util.Properties
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ModpackRuntimeStore(private val gameRoot: File) {
    private val runtime = File(gameRoot, "MinoMex")
    private val marker get() = File(runtime, STATE_FILE)
    /**
     * Runs block while holding a per-path in-process lock and an exclusive file lock on
     * .runtime.lock. The in-process lock comes first so that two threads never request the channel
     * lock at once, and recover runs before block so it sees a finished runtime.
     */
    fun <T> locked(block: ModpackRuntimeStore.() -> T): T {
        val key = gameRoot.canonicalPath
        val local = locks.getOrPut(key) { ReentrantLock() }
        local.withLock {
            DirectoryTransaction.directory(gameRoot)
            RandomAccessFile(File(gameRoot, ".runtime.lock"), "rw").use { file ->
                file.channel.lock().use {
                    DirectoryTransaction(runtime).recover()
                    return block()
                }
            }
        }
    }

    /** Returns the modpack whose state owns the current runtime directory. */
    fun owner(fallback: String?) = if (marker.isFile) DirectoryTransaction.readProperties(marker).getProperty("owner").orEmpty().ifEmpty { null } else fallback

    /** Persists the runtime's config and logs into the owner's state directory. */
    fun save(expectedOwner: String?) {
        val owner = owner(expectedOwner)
        // Only the owner the caller expects is saved, so one state's files never go into another's
        // directory.
        if (owner != expectedOwner) return
        // A runtime with no marker and no config folder has nothing to save.
        if (!marker.isFile && !File(runtime, "config").isDirectory) return
        val state = stateRoot(owner)
        DirectoryTransaction(state).replace(setOf("config", "logs")) { root ->
            DirectoryTransaction.copy(File(runtime, "config"), File(root, "config"))
            DirectoryTransaction.directory(File(root, "config"))
            // Keep logs already saved in the state directory, then add the runtime's logs.
            DirectoryTransaction.copy(File(state, "logs"), File(root, "logs"))
            DirectoryTransaction.copy(File(runtime, "logs"), File(root, "logs"))
            // LogOutput.log sits at the runtime root; store it with the logs.
            DirectoryTransaction.copy(File(runtime, "LogOutput.log"), File(root, "logs/LogOutput.log"))
        }
    }
    /** Builds the runtime directory for the target modpack and swaps it in. */
    fun apply(target: String?, fallbackOwner: String?, disabled: Set<String>, plugin: File) {
        val owner = owner(fallbackOwner)
        val source = stateRoot(target)
        require(target == null || File(source, "modpack.json").isFile) { "Modpack is missing: $target" }
        DirectoryTransaction(source).recover()
        save(owner)
        // The marker's list is preferred because it names exactly what the last apply installed.
        // Without it, the list is rebuilt from the current owner's state folder.
        val previousExtras = if (marker.isFile) readExtras(DirectoryTransaction.readProperties(marker)) else owner?.let { extras(stateRoot(it)) } ?: emptySet()
        val extras = target?.let { extras(source) } ?: emptySet()
        val allExtras = previousExtras + extras
        // Top-level entries used by extras of either state are managed as well.
        val dynamicTops = allExtras.map { it.substringBefore('/') }.toSet()
        val managedTops = linkedSetOf("plugins", "config", "logs", "LogOutput.log", STATE_FILE).apply { addAll(dynamicTops) }
        DirectoryTransaction(runtime).replace(managedTops) { build ->
            DirectoryTransaction.copy(File(source, "config"), File(build, "config"))
            DirectoryTransaction.directory(File(build, "config"))
            DirectoryTransaction.directory(File(build, "logs"))
            // Only modpacks bring their own plugins.
            if (target != null) DirectoryTransaction.copy(File(source, "plugins"), File(build, "plugins"))
            DirectoryTransaction.directory(File(build, "plugins"))
            // Disabled names pass through safeChild, so an entry like "../x" fails instead of
            // removing something outside plugins.
            disabled.forEach { DirectoryTransaction.remove(safeChild(File(build, "plugins"), it)) }
            DirectoryTransaction.copy(plugin, File(build, "plugins/${plugin.name}"))
            // Preserve user-written files, but drop managed-extra contents owned by the state being replaced.
            dynamicTops.forEach { top -> DirectoryTransaction.copy(File(runtime, top), File(build, top)) }
            // The old extras are removed before the new ones are copied, so files only the
            // previous state had do not remain.
            previousExtras.forEach { DirectoryTransaction.remove(safeChild(build, it)) }
            extras.forEach { rel ->
                val dest = safeChild(build, rel); if (dest.isDirectory) DirectoryTransaction.remove(dest)
                DirectoryTransaction.copy(safeChild(source, rel), dest)
            }
            // Prune directories left empty.
            dynamicTops.forEach { top -> File(build, top).walkBottomUp().filter { it.isDirectory && it.list()?.isEmpty() == true }.forEach(DirectoryTransaction::remove) }
            // For example, two extras give extra.count=2 with extra.0 and extra.1. A vanilla
            // target stores an empty owner.
            val state = Properties(); state.setProperty("owner", target.orEmpty()); state.setProperty("extra.count", extras.size.toString())
            extras.forEachIndexed { i, rel -> state.setProperty("extra.$i", rel) }
            DirectoryTransaction.writeProperties(File(build, STATE_FILE), state)
        }
    }
    /** Updates the recorded owner after a modpack is renamed. */
    fun renameOwner(old: String, new: String) {
        if (marker.isFile && owner(null) == old) {
            val state = DirectoryTransaction.readProperties(marker); state.setProperty("owner", new); DirectoryTransaction.writeProperties(marker, state)
        }
    }

    /**
     * For example, "pack1" maps to gameRoot/modpacks/pack1 and null maps to gameRoot/vanilla.
     * Blank ids, "." and "..", and ids with a separator are rejected.
     */
    private fun stateRoot(id: String?) = id?.let { require(it.isNotBlank() && it != "." && it != ".." && !it.contains('/') && !it.contains('\\')); safeChild(File(gameRoot, "modpacks"), it) } ?: File(gameRoot, "vanilla")
    /**
     * Lists every file under unprotected top-level entries as a '/'-separated relative path. For
     * example, source/maps/a.txt becomes "maps/a.txt".
     */
    private fun extras(source: File): Set<String> {
        if (!source.isDirectory) return emptySet()
        return source.listFiles().orEmpty().filterNot { isProtected(it.name) }
            .flatMap { top -> top.walkTopDown().filter(File::isFile).map { it.relativeTo(source).invariantSeparatorsPath } }.toSet()
    }
    /**
     * A missing count reads as zero. Any recorded path under a protected top-level name is
     * rejected.
     */
    private fun readExtras(state: Properties): Set<String> = (0 until state.getProperty("extra.count", "0").toInt()).map { state.getProperty("extra.$it") }.also { require(it.all { rel -> !isProtected(rel.substringBefore('/')) }) }.toSet()
    /**
     * Names that start with a dot, including the marker file, are never extras.
     */
    private fun isProtected(name: String) = name.startsWith(".") || name in setOf("modpack.json", "plugins", "config", "logs", "core", "interop", "unity-libs", "launcher-session.txt", "crash-report.txt", "LogOutput.log", "launcher-bridge.json", "logcat-capture.txt", "logcat-capture.1.txt", "logcat-capture-previous.txt", "java-crash.txt", "java-crash-previous.txt")
    private fun safeChild(root: File, relative: String): File = File(root, relative).canonicalFile.also {
        // The resolved path must lie strictly inside root. The root itself and paths that climb
        // out with ".." both fail.
        require(it != root.canonicalFile && it.toPath().startsWith(root.canonicalFile.toPath())) { "Path outside runtime directory: $relative" }
    }

    companion object {
        /**
         * locks lives in the companion, so every instance for the same canonical game root shares
         * one lock.
         */
        private const val STATE_FILE = ".launcher-runtime.properties"; private val locks = ConcurrentHashMap<String, ReentrantLock>()
    }
}
