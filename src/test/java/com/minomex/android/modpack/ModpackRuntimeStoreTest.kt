/*
 * Tests ModpackRuntimeStore, which builds the MinoMex runtime folder under gameRoot from a modpack
 * in gameRoot/modpacks and records the owning modpack in a marker file. apply with a name copies
 * plugins (minus the disabled set), config and other extras, and adds the launcher DLL. apply with
 * null saves the owner's config and logs back, then clears everything but the launcher. save and
 * renameOwner act only when the name they are given matches the current owner. Each test builds
 * the same modpack layout with modpack().
 */
package com.minomex.android.modpack

import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ModpackRuntimeStoreTest {
    private val gameRoot = Files.createTempDirectory("game").toFile()
    private val store = ModpackRuntimeStore(gameRoot)
    private val runtime = File(gameRoot, "MinoMex")
    /**
     * Kept in its own temp dir so that the runtime's Launcher.dll can only come from this
     * argument.
     */
    private val plugin = File(Files.createTempDirectory("launcher").toFile(), "Launcher.dll").apply { writeText("launcher") }

    private fun write(path: String, text: String) = File(gameRoot, path).apply { parentFile.mkdirs(); writeText(text) }

    private fun modpack(name: String) {
        write("modpacks/$name/modpack.json", "{}")
        write("modpacks/$name/plugins/A.dll", "a")
        write("modpacks/$name/plugins/B.dll", "b")
        write("modpacks/$name/config/a.cfg", "x=1")
        write("modpacks/$name/assets/pic.txt", "extra")
    }

    @Test
    fun applyBuildsTheRuntimeFromTheModpack() {
        modpack("Pack")
        // apply can run in the block of locked or be called on the store directly, as the other
        // tests do; B.dll is in the disabled set.
        store.locked { apply("Pack", null, setOf("B.dll"), plugin) }
        assertEquals("a", File(runtime, "plugins/A.dll").readText())
        assertFalse(File(runtime, "plugins/B.dll").exists())
        // The launcher DLL is added under the runtime plugins with its own name.
        assertEquals("launcher", File(runtime, "plugins/Launcher.dll").readText())
        assertEquals("x=1", File(runtime, "config/a.cfg").readText())
        assertEquals("extra", File(runtime, "assets/pic.txt").readText())
        // modpack.json is protected and never copied as an extra.
        assertFalse(File(runtime, "modpack.json").exists())
        // The marker now names Pack as the owner.
        assertEquals("Pack", store.owner(null))
    }

    @Test
    fun switchingAwaySavesTheOwnersConfigAndLogsAndDropsItsExtras() {
        modpack("Pack")
        store.apply("Pack", null, emptySet(), plugin)
        File(runtime, "config/a.cfg").writeText("x=2")
        File(runtime, "LogOutput.log").writeText("log line")
        // Switching to null saves the config edit and the log into the modpack before clearing the
        // runtime.
        store.apply(null, null, emptySet(), plugin)
        assertEquals("x=2", File(gameRoot, "modpacks/Pack/config/a.cfg").readText())
        // Logs are saved under the modpack's logs folder.
        assertEquals("log line", File(gameRoot, "modpacks/Pack/logs/LogOutput.log").readText())
        assertFalse(File(runtime, "plugins/A.dll").exists())
        // The extra "assets" folder is dropped, but the launcher DLL stays.
        assertFalse(File(runtime, "assets").exists())
        assertTrue(File(runtime, "plugins/Launcher.dll").isFile)
        // With no owner, null is returned even when a fallback name is passed.
        assertNull(store.owner("fallback"))
    }

    @Test
    fun saveOnlyWritesForTheExpectedOwner() {
        modpack("Pack")
        store.apply("Pack", null, emptySet(), plugin)
        File(runtime, "config/a.cfg").writeText("changed")
        // Pack owns the runtime, so saving for "Other" writes nothing.
        store.save("Other")
        assertEquals("x=1", File(gameRoot, "modpacks/Pack/config/a.cfg").readText())
        store.save("Pack")
        assertEquals("changed", File(gameRoot, "modpacks/Pack/config/a.cfg").readText())
    }

    @Test
    fun renameOwnerMovesTheMarkerOnlyFromTheOldName() {
        modpack("Pack")
        store.apply("Pack", null, emptySet(), plugin)
        // The old name does not match the owner, so the marker keeps Pack.
        store.renameOwner("Other", "X")
        assertEquals("Pack", store.owner(null))
        store.renameOwner("Pack", "Renamed")
        assertEquals("Renamed", store.owner(null))
    }

    @Test
    fun badTargetsAndMarkersAreRejected() {
        // Both a missing modpack and a name that climbs out of modpacks are rejected.
        assertThrows(IllegalArgumentException::class.java) { store.apply("Missing", null, emptySet(), plugin) }
        assertThrows(IllegalArgumentException::class.java) { store.apply("../x", null, emptySet(), plugin) }
        modpack("Pack")
        store.apply("Pack", null, emptySet(), plugin)
        // A marker naming a protected top-level entry as an extra must not make apply delete it.
        File(runtime, ".launcher-runtime.properties").writeText("owner=Pack\nextra.count=1\nextra.0=config/a.cfg\n")
        assertThrows(IllegalArgumentException::class.java) { store.apply(null, null, emptySet(), plugin) }
        // apply refuses that marker, and the config file stays in place.
        assertTrue(File(runtime, "config/a.cfg").isFile)
    }
}
