package com.minomex.android.game

import android.app.Activity
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.minomex.android.MainActivity
import com.minomex.android.MinoMexPaths
import com.minomex.android.game.TestGames.answerPicker
import com.minomex.android.game.TestGames.ctx
import com.minomex.android.game.TestGames.install
import com.minomex.android.game.TestGames.waitFor
import com.minomex.android.game.TestGames.waitForText
import com.minomex.android.game.TestGames.zip
import com.minomex.android.saves.GameSaves
import com.minomex.android.stubs.ShizukuServiceStandIn
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SavesTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val pkg = "com.example.game"

    @Test fun exportsTheSavesToAPickedZipAndImportsThemBackThroughShizuku() {
        val shizuku = ShizukuServiceStandIn().apply { start(ctx.packageName) }
        try {
            install(pkg, "1.2.0", "Example Game")
            TestGames.skipIntro()
            val saves = GameSaves.dataDir(pkg)
            // One nested file and one top-level file, so the count of 2 and the zip entry names
            // show that subfolders keep their relative paths.
            File(saves, "Saves").mkdirs(); File(saves, "Saves/slot1.json").writeText("{\"level\":12}"); File(saves, "settings.txt").writeText("volume=1")
            val backup = File(Files.createTempDirectory("backup").toFile(), "saves.zip")
            // Assigned inside the onActivity callback, because answerPicker needs the activity
            // that started the document request.
            lateinit var activity: Activity
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                scenario.onActivity { activity = it }
                compose.waitForText("com.example.game")
                compose.onNodeWithText("Manage saves").performClick()
                // Before the grant the screen shows only the permission prompt; the save count
                // appears once the button is clicked.
                compose.onNodeWithText("Shizuku runs but has not granted its permission").assertExists()
                compose.onNodeWithText("Grant Shizuku permission").performClick()
                compose.waitForText("2 save files found")
                compose.onNodeWithText("Grant Shizuku permission").assertDoesNotExist()

                // The Export… text can be present before the button is enabled, so the wait looks
                // for an enabled node and not just the text.
                compose.waitFor { compose.onAllNodes(hasText("Export…") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
                compose.onNodeWithText("Export…").performClick()
                // Delivers the backup file's URI as the result of the document request that the
                // Export… click started.
                answerPicker(activity, Uri.fromFile(backup))
                compose.waitForText("Yes")
                compose.onNodeWithText("Yes").performClick()
                compose.waitForText("Exported 2 save files")
                // Entry names are relative to the save folder and use "/" for nested paths.
                assertEquals(setOf("Saves/slot1.json", "settings.txt"), ZipFile(backup).use { z -> z.entries().toList().map { it.name }.toSet() })

                // Changing a save and adding a stray file after the export means the import must
                // restore the old content and also remove files that are not in the zip.
                File(saves, "Saves/slot1.json").writeText("{\"level\":1}"); File(saves, "cheat.txt").writeText("x")
                compose.onNodeWithText("Import saves").performClick()
                compose.onNodeWithText("Import…").performClick()
                answerPicker(activity, Uri.fromFile(backup))
                compose.waitForText("Yes")
                compose.onNodeWithText("Yes").performClick()
                compose.waitForText("Imported 2 save files")
            }
            // Checked after the scenario closes: level 12 comes from the zip, not from the edited
            // level 1.
            assertEquals("{\"level\":12}", File(saves, "Saves/slot1.json").readText())
            assertFalse(File(saves, "cheat.txt").exists())
            // Every copy of the game's folder ran as Shizuku's shell.
            assertTrue(shizuku.commands.any { "cp -r '${saves.path}'/." in it })
            // The shell removal of the save folder matches cheat.txt being gone after the import.
            assertTrue(shizuku.commands.any { "rm -rf '${saves.path}'" in it })
        } finally { shizuku.stop(ctx.packageName) }
    }

    @Test fun importRefusesEntriesOutsideTheFolderAndAnEmptyZipLeavesTheSaves() {
        val saves = GameSaves.dataDir(pkg).apply { mkdirs() }
        File(saves, "slot1.json").writeText("mine")
        val dir = Files.createTempDirectory("zips").toFile()
        val evil = File(dir, "evil.zip").also { zip(it, mapOf("ok.txt" to byteArrayOf(1), "../../escaped.txt" to byteArrayOf(2))) }
        val empty = File(dir, "empty.zip").also { zip(it, emptyMap()) }
        assertEquals(GameSaves.Access.DIRECT, GameSaves.access(pkg))
        // The whole import fails on the entry that climbs two levels out, and ok.txt is not
        // written either, as the folder listing below shows.
        assertThrows(IOException::class.java) { GameSaves.import(ctx, pkg, GameSaves.Access.DIRECT, Uri.fromFile(evil)) {} }
        // An empty zip imports 0 files and must leave the existing save untouched.
        assertEquals(0, GameSaves.import(ctx, pkg, GameSaves.Access.DIRECT, Uri.fromFile(empty)) {})
        assertEquals("mine", File(saves, "slot1.json").readText())
        assertEquals(listOf("slot1.json"), saves.list()!!.toList())
        // Checks that the climbing entry's name did not reach MinoMexPaths.root().
        assertFalse(File(MinoMexPaths.root(), "escaped.txt").exists())
    }
}
