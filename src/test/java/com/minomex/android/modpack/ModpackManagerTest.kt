/*
 * Tests ModpackManager and RuntimeCoordinator under Robolectric against folders under
 * MinoMexPaths. The tests cover name normalizing and version matching, importing a modpack from a
 * zip or a folder, refusing bad archives, and keeping the game's runtime folder in step when the
 * active modpack is switched, renamed or deleted. Each test uses its own package name (p1, p2, p3)
 * so their folders do not collide. pack and runtime build the paths that the assertions read.
 */
package com.minomex.android.modpack

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.minomex.android.MinoMexPaths
import com.minomex.android.settings.AppSettings
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModpackManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = ModpackManager()
    private val tmp = Files.createTempDirectory("archives").toFile()

    private fun zip(name: String, vararg entries: Pair<String, String>) = File(tmp, name).apply {
        ZipOutputStream(outputStream()).use { z -> entries.forEach { (path, text) -> z.putNextEntry(ZipEntry(path)); z.write(text.toByteArray()); z.closeEntry() } }
    }
    private fun pack(pkg: String, name: String) = File(MinoMexPaths.gameRoot(pkg), "modpacks/$name")
    private fun runtime(pkg: String, path: String) = File(MinoMexPaths.runtimeDir(pkg), path)

    @Test
    fun namesAreNormalizedToOneFolderNameAndVersionsCompareTrimmedWithBlankForAny() {
        // Trimmed; "/" and "\" become "_"; the run of space, tab and space becomes a single space.
        assertEquals("a_b_c d", manager.normalizeModpackName("  a/b\\c \t d "))
        // The leading dots are dropped, and the slash becomes "_".
        assertEquals("_x", manager.normalizeModpackName("../x"))
        assertEquals("hidden", manager.normalizeModpackName("..hidden"))
        // A name of only dots and spaces normalizes to empty.
        assertEquals("", manager.normalizeModpackName(" .. "))
        // 100 characters are cut to 64.
        assertEquals(64, manager.normalizeModpackName("n".repeat(100)).length)
        // A blank required version matches any game version.
        assertTrue(ModpackManager.isGameVersionCompatible("", "1.2"))
        assertTrue(ModpackManager.isGameVersionCompatible(" 1.2 ", "1.2"))
        assertFalse(ModpackManager.isGameVersionCompatible("1.1", "1.2"))
    }

    @Test
    fun importReadsOneTopFolderKeepsUnknownKeysAndOverwritesOnlyWhenAsked() {
        // The zip has a single top folder "Top", but the modpack takes its name "Pack" from
        // modpack.json.
        val first = zip("first.zip", "Top/modpack.json" to """{"name":"Pack","gameVersion":"1.2","author":"me"}""", "Top/plugins/A.dll" to "a")
        assertEquals(PeekedModpackInfo("Pack", "1.2"), manager.peekModpackInfo(first))
        assertEquals("Pack", manager.importModpackArchive("p1", first, "first", overwrite = false)?.name)
        assertEquals("a", File(pack("p1", "Pack"), "plugins/A.dll").readText())
        // After updating the metadata, the author key is still in the JSON, so unknown keys
        // survive the rewrite.
        manager.updateMeta("p1", "Pack", createShortcut = true, gameVersion = "")
        val json = JSONObject(File(pack("p1", "Pack"), "modpack.json").readText())
        assertEquals("me", json.getString("author"))
        assertEquals(listOf(ModpackMeta("Pack", "", true)), manager.listModpacks("p1"))

        // Entries at the zip's root are accepted as well as entries under one top folder.
        val second = zip("second.zip", "modpack.json" to """{"name":"Pack"}""", "plugins/B.dll" to "b")
        // Without overwrite, the name clash throws, and the old files stay in place.
        assertThrows(ModpackExistsException::class.java) { manager.importModpackArchive("p1", second, "second", overwrite = false) }
        assertTrue(File(pack("p1", "Pack"), "plugins/A.dll").isFile)
        manager.importModpackArchive("p1", second, "second", overwrite = true)
        // With overwrite, the whole folder is replaced, so A.dll from the first import is gone.
        assertFalse(File(pack("p1", "Pack"), "plugins/A.dll").exists())
        assertEquals("b", File(pack("p1", "Pack"), "plugins/B.dll").readText())
        // A folder without modpack.json takes the name it is given.
        val folder = File(tmp, "Loose").apply { File(this, "plugins").mkdirs(); File(this, "plugins/C.dll").writeText("c") }
        // A folder without modpack.json has no info to peek but still imports under the name it is
        // given.
        assertNull(manager.peekModpackInfo(folder))
        assertEquals("Loose", manager.importModpackFromDirectory("p1", folder, folder.name, overwrite = false).name)
    }

    @Test
    fun badArchivesImportNothing() {
        val notZip = File(tmp, "broken.zip").apply { writeText("not a zip") }
        val noModpack = zip("readme.zip", "readme.txt" to "hello")
        val escaping = zip("evil.zip", "modpack.json" to "{}", "../../evil.dll" to "x")
        // A non-zip file, a zip with no modpack.json, and a zip with a climbing entry each return
        // null.
        for (archive in listOf(notZip, noModpack, escaping)) assertNull(manager.importModpackArchive("p2", archive, archive.nameWithoutExtension, overwrite = false))
        assertNull(manager.peekModpackInfo(notZip))
        assertTrue(manager.listModpacks("p2").isEmpty())
        // The climbing entry reached neither the game root nor the MinoMex root.
        assertFalse(File(MinoMexPaths.gameRoot("p2"), "evil.dll").exists() || File(MinoMexPaths.root(), "evil.dll").exists())
        // Scratch folders of the failed imports are gone.
        assertTrue(MinoMexPaths.gameRoot("p2").listFiles().orEmpty().none { it.name.startsWith(".import-") })
    }

    @Test
    fun switchingRenamingAndDeletingTheActiveModpackKeepTheRuntimeInStep() {
        // Attached before the switch; the runtime is later checked for LauncherPlugin.ASSET.
        LauncherPlugin.attach(context)
        manager.createModpack("p3", "One", "", createShortcut = false)
        File(pack("p3", "One"), "plugins/A.dll").writeText("a")
        File(pack("p3", "One"), "plugins/Off.dll").writeText("off")
        // Off.dll is listed in disabledMods, so the switch must not copy it into the runtime.
        File(pack("p3", "One"), "modpack.json").let { it.writeText(JSONObject(it.readText()).put("disabledMods", org.json.JSONArray(listOf("Off.dll"))).toString()) }
        assertThrows(ModpackExistsException::class.java) { manager.createModpack("p3", "One", "", false) }
        // The switch to One is what fills the runtime plugins checked below.
        runBlocking { assertTrue(RuntimeCoordinator.switch(context, "p3", "One")) }
        assertEquals("a", runtime("p3", "plugins/A.dll").readText())
        assertFalse(runtime("p3", "plugins/Off.dll").exists())
        assertTrue(runtime("p3", "plugins/${LauncherPlugin.ASSET}").readText().startsWith("STAND-IN"))

        manager.createModpack("p3", "Two", "", createShortcut = false)
        // Renaming onto an existing modpack's name returns false.
        assertFalse(manager.renameModpack("p3", "One", "Two"))
        assertTrue(manager.renameModpack("p3", "One", "Uno"))
        // The active runtime modpack follows the rename, and so does the name stored in
        // modpack.json.
        assertEquals("Uno", manager.activeRuntimeModpack("p3", null))
        assertEquals("Uno", JSONObject(File(pack("p3", "Uno"), "modpack.json").readText()).getString("name"))

        // Deleting the active modpack removes its folder and its runtime plugins, and it clears
        // the active setting.
        runBlocking { assertTrue(RuntimeCoordinator.delete(context, "p3", "Uno")) }
        assertFalse(pack("p3", "Uno").exists())
        assertFalse(runtime("p3", "plugins/A.dll").exists())
        // null is returned even when "Uno" is passed as the second argument.
        assertNull(manager.activeRuntimeModpack("p3", "Uno"))
        assertNull(AppSettings.getActiveModpack(context, "p3"))
        assertEquals(listOf("Two"), manager.listModpacks("p3").map { it.name })
    }
}
