/*
 * Robolectric tests of the rules behind the modpack details screens: listing and sorting mods,
 * which files are protected or editable, asking before leaving an edited file, saving a config
 * into the runtime copy, syntax labels, log line colours, and adding mods from an archive. Each
 * rule is called directly on its function, without a UI, against files under one fake pack folder
 * of com.example.game.
 */
package com.minomex.android.ui.details

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.minomex.android.MinoMexPaths
import com.minomex.android.log.LogColorizer
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.modpack.ModpackMod
import com.minomex.android.ui.components.SyntaxLanguage
import com.minomex.android.ui.components.syntaxLanguageFor
import com.minomex.android.ui.components.syntaxLanguageLabel
import com.minomex.android.ui.screens.ModCategoryFilter
import com.minomex.android.ui.screens.ModSort
import com.minomex.android.ui.screens.isEditableTextFile
import com.minomex.android.ui.screens.isProtectedModpackFile
import com.minomex.android.ui.screens.requestDismiss
import com.minomex.android.ui.screens.visibleMods
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DetailsRulesTest {
    /**
     * The fake pack folder shared by every test; mod() places each mod's file under its plugins
     * folder.
     */
    private val root = File(MinoMexPaths.gameRoot("com.example.game"), "modpacks/Pack")
    private fun mod(path: String, name: String, category: String?, enabled: Boolean = true) =
        ModpackMod(File(root, "plugins/$path"), path, name, enabled, category)

    @Test fun categoryFilterSearchAndSort() {
        // Alpha is the only disabled mod and the only one with no category; Gamma's category " UI
        // " has spaces around it.
        val mods = listOf(mod("b.dll", "Beta", "UI"), mod("a.dll", "Alpha", null, enabled = false), mod("x/c.dll", "Gamma", " UI "))
        fun names(query: String, filter: ModCategoryFilter, sort: ModSort = ModSort.NAME) = visibleMods(mods, query, filter, sort).map { it.displayName }
        assertEquals(listOf("Alpha", "Beta", "Gamma"), names("", ModCategoryFilter.All))
        assertEquals(listOf("Alpha"), names("", ModCategoryFilter.Uncategorized))
        // " UI " counts as "UI", so the category is matched after trimming.
        assertEquals(listOf("Beta", "Gamma"), names("", ModCategoryFilter.Named("UI")))
        // A filter on a category that no mod has any more falls back to showing every mod.
        assertEquals(listOf("Alpha", "Beta", "Gamma"), names("", ModCategoryFilter.Named("Gone"))) // a category no mod has any more
        assertEquals(listOf("Gamma"), names("X/C", ModCategoryFilter.All)) // file path, any case
        assertEquals(listOf("Beta", "Gamma"), names("ui", ModCategoryFilter.All)) // category
        // DISABLED_FIRST puts Alpha first and orders the rest by name; ENABLED_FIRST puts Beta and
        // Gamma first and Alpha last.
        assertEquals(listOf("Alpha", "Beta", "Gamma"), names("", ModCategoryFilter.All, ModSort.DISABLED_FIRST))
        assertEquals(listOf("Beta", "Gamma", "Alpha"), names("", ModCategoryFilter.All, ModSort.ENABLED_FIRST))
        // FILE sorts by path, a.dll, b.dll, x/c.dll, which here happens to match the name order.
        assertEquals(listOf("Alpha", "Beta", "Gamma"), names("", ModCategoryFilter.All, ModSort.FILE))
    }

    @Test fun protectedAndEditableFiles() {
        File(root, "config/.cache").mkdirs()
        val files = listOf("modpack.json", "config/a.cfg", "config/.cache/b.json", ".hidden.txt", "plugins/x.dll", "notes.LUA")
            .associateWith { File(root, it).apply { parentFile!!.mkdirs(); writeText("x") } }
        // Protected files are modpack.json, files inside a dot folder and dot files; config/a.cfg,
        // notes.LUA and plugins/x.dll are not protected.
        assertEquals(setOf("modpack.json", "config/.cache/b.json", ".hidden.txt"), files.filterValues { it.isProtectedModpackFile(root) }.keys)
        // Every text file is editable, whether or not it is protected; x.dll is not editable, and
        // the upper-case extension in notes.LUA still counts.
        assertEquals(setOf("modpack.json", "config/a.cfg", "config/.cache/b.json", ".hidden.txt", "notes.LUA"), files.filterValues { it.isEditableTextFile() }.keys)
        // A folder is never an editable text file.
        assertFalse(File(root, "config").isEditableTextFile())
    }

    @Test fun saveAndDiscard() {
        val dialog = mutableStateOf(false)
        var left = 0
        // With true as the first argument, the call only opens the dialog and does not run the
        // leave callback.
        requestDismiss(true, { _, _ -> true }, { left++ }, dialog)
        assertTrue(dialog.value); assertEquals(0, left)
        // With false, the leave callback runs at once.
        requestDismiss(false, { _, _ -> true }, { left++ }, dialog)
        assertEquals(1, left)
        // A config of the modpack that owns the runtime is written to the runtime's copy too, so a runtime save keeps it.
        val cfg = File(root, "config/sub/a.cfg").apply { parentFile!!.mkdirs(); writeText("old") }
        // The marker names another modpack as owner of the runtime, so the save writes only the
        // pack's file and returns false.
        val marker = File(MinoMexPaths.runtimeDir("com.example.game"), ".launcher-runtime.properties").apply { parentFile!!.mkdirs(); writeText("owner=Other\n") }
        assertFalse(ModpackManager().saveTextFile("com.example.game", "Pack", cfg, "new"))
        val copy = File(MinoMexPaths.runtimeDir("com.example.game"), "config/sub/a.cfg")
        assertEquals("new", cfg.readText()); assertFalse(copy.exists())
        // With Pack as owner, the save returns true and also writes the runtime copy at the same
        // relative path, config/sub/a.cfg.
        marker.writeText("owner=Pack\n")
        assertTrue(ModpackManager().saveTextFile("com.example.game", "Pack", cfg, "newer"))
        assertEquals("newer", copy.readText())
    }

    @Test fun syntaxLanguageByExtension() {
        // A leading dot and upper case are ignored, and json5 counts as JSON.
        assertEquals(SyntaxLanguage.JSON, syntaxLanguageFor(".JSON"))
        assertEquals(SyntaxLanguage.JSON, syntaxLanguageFor("json5"))
        assertEquals(SyntaxLanguage.LUA, syntaxLanguageFor("lua"))
        assertEquals(SyntaxLanguage.LOG, syntaxLanguageFor("log"))
        assertEquals(SyntaxLanguage.PLAIN_TEXT, syntaxLanguageFor("cfg"))
        // For plain text the label is the extension in capitals, or "Plain Text" when there is no
        // extension.
        assertEquals("CFG", syntaxLanguageLabel(SyntaxLanguage.PLAIN_TEXT, "cfg"))
        assertEquals("Plain Text", syntaxLanguageLabel(SyntaxLanguage.PLAIN_TEXT, ""))
    }

    @Test fun logColours() {
        val lines = listOf("[Info   : A] start", "[Error  : B] failed", "  at Foo.Bar()", "NullReferenceException: x",
            "[Warning: C] slow", "plain line", "[Debug  : D] d", "", "[message: E] m")
        val c = LogColorizer.colorsFor(lines)
        val (info, error, warning, debug) = listOf(c[0], c[1], c[4], c[6])
        // Trace: the "at" line and the exception line after the error take its colour, the plain
        // line after the warning takes info, the empty line keeps debug, and the unknown "message"
        // level takes info.
        assertEquals(listOf(info, error, error, error, warning, info, debug, debug, info), c)
        // The four colours picked out from the lines are all different.
        assertEquals(4, setOf(info, error, warning, debug).size)
    }

    @Test fun addModFromAnArchiveTakesItsPluginDlls() {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        // The pack must have its modpack.json before a mod can be added to it.
        File(root, "modpack.json").apply { parentFile!!.mkdirs(); writeText("{\"name\":\"Pack\"}") }
        fun zip(vararg entries: String) = File.createTempFile("mod", ".zip").apply {
            // Each entry holds a single byte.
            ZipOutputStream(outputStream()).use { z -> entries.forEach { z.putNextEntry(ZipEntry(it)); z.write(1); z.closeEntry() } }
        }
        val added = ModpackManager().addModFromUri(ctx, "com.example.game", "Pack",
            Uri.fromFile(zip("BepInEx/plugins/Foo/Foo.dll", "BepInEx/config/foo.cfg", "Bar.dll")))
        assertEquals(File(root, "plugins/Foo/Foo.dll").canonicalFile, added)
        assertTrue(File(root, "plugins/Bar.dll").isFile)
        assertFalse(File(root, "plugins/foo.cfg").exists())
        // An archive with no dll adds nothing and returns null.
        assertNull(ModpackManager().addModFromUri(ctx, "com.example.game", "Pack", Uri.fromFile(zip("readme.txt"))))
    }
}
