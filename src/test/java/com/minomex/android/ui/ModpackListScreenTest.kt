/*
 * Runs the Modpacks page of MainActivity on an installed game package and follows the files on
 * disk as the UI acts. zip builds archives holding a modpack.json and one plugin, and import
 * answers the app's document picker with such an archive through the activity shadow. waitFor
 * idles the main looper while polling Compose or the file system. The first test creates and
 * imports modpacks, handles the version and name prompts, and activates one. The second opens the
 * app from a pinned shortcut and checks that its modpack fills the runtime folder.
 */
package com.minomex.android.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ShortcutManager
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.minomex.android.MainActivity
import com.minomex.android.MinoMexPaths
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.settings.AppSettings
import com.minomex.android.shortcut.ModpackShortcutHelper
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The Modpacks page as the app joins it: create, import with its prompts, set active. */
@RunWith(RobolectricTestRunner::class)
class ModpackListScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val pkg = "com.example.modpacks"
    /**
     * One temp folder per test instance, holding the archives, the lib folder and the base.apk
     * path.
     */
    private val tmp = Files.createTempDirectory("picked").toFile()
    /**
     * Set by the first test before import is called; import reads the current activity from it.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    /**
     * Each archive has exactly two entries: modpack.json with the given JSON, and plugins/<plugin>
     * whose content is the plugin's own name.
     */
    private fun zip(name: String, json: String, plugin: String) = File(tmp, name).apply {
        ZipOutputStream(outputStream()).use { z ->
            for ((path, text) in listOf("modpack.json" to json, "plugins/$plugin" to plugin)) { z.putNextEntry(ZipEntry(path)); z.write(text.toByteArray()); z.closeEntry() }
        }
    }
    /**
     * Resolves a path under the game's root, such as modpacks/Alpha/plugins.
     */
    private fun file(path: String) = File(MinoMexPaths.gameRoot(pkg), path)
    /** Waits, running the main looper (the page resumes its IO work there), until [check] holds. */
    private fun waitFor(what: String = "", check: () -> Boolean = { compose.onAllNodes(hasText(what)).fetchSemanticsNodes().isNotEmpty() }) =
        compose.waitUntil(15_000) { ShadowLooper.idleMainLooper(); check() }
    /**
     * Waits for the text to appear, then clicks the single node that has it; if several nodes
     * match, onNodeWithText fails.
     */
    private fun tap(text: String) { waitFor(text); compose.onNodeWithText(text).performClick() }

    /** Opens Import manually and answers the document picker with [archive]. */
    private fun import(archive: File) {
        compose.onNodeWithContentDescription("Modpack actions").performClick()
        tap("Import manually")
        scenario.onActivity { a ->
            val shadow = shadowOf(a)
            shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(archive)))
        }
    }

    /** A Unity game [pkg] installed, the onboarding and coach marks already seen. */
    private fun installGame() {
        AppSettings.setOnboardingDone(context, true)
        AppSettings.setCoachMarksDone(context, true)
        // An empty libunity.so in the native library dir. sourceDir names a base.apk path in tmp
        // that no step writes.
        val lib = File(tmp, "lib").apply { mkdirs(); File(this, "libunity.so").writeText("") }
        val app = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = "Game"; nativeLibraryDir = lib.path; sourceDir = File(tmp, "base.apk").path }
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = pkg; versionName = "1.2.0"; applicationInfo = app })
    }

    @Test
    fun createImportWithItsPromptsAndSetActive() {
        installGame()
        scenario = ActivityScenario.launch(MainActivity::class.java)

        // Matched together with a click action, so a non-clickable node with the same text is not
        // picked.
        compose.onNode(hasText("Modpacks") and hasClickAction()).performClick()
        waitFor { compose.onAllNodes(hasContentDescription("Modpack actions")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Modpack actions").performClick()
        tap("Create modpack")
        compose.onNode(hasSetTextAction() and hasText("Modpack name")).performTextInput("My Pack")
        tap("OK")
        // The folder takes the typed name, space included.
        waitFor { file("modpacks/My Pack/modpack.json").isFile }
        waitFor("Mods: 0")
        // A new modpack takes the installed package's versionName, 1.2.0, as its gameVersion.
        assertEquals("1.2.0", JSONObject(file("modpacks/My Pack/modpack.json").readText()).getString("gameVersion"))

        import(File(tmp, "broken.zip").apply { writeText("not a zip") })
        waitFor { ShadowToast.getTextOfLatestToast() == "Not a valid modpack archive" }

        import(zip("Alpha.zip", """{"name":"Alpha","gameVersion":"1.2.0"}""", "AlphaMod.dll"))
        waitFor("Alpha")
        // Another game version: nothing is imported unless the user continues.
        import(zip("Beta.zip", """{"name":"Beta","gameVersion":"0.9"}""", "BetaMod.dll"))
        // The mismatch prompt appears for 0.9 against the installed 1.2.0; after Cancel, no Beta
        // folder may exist.
        tap("Game version mismatch")
        tap("Cancel")
        assertFalse(file("modpacks/Beta").exists())
        // The same name: declining keeps the old modpack, overwriting replaces it.
        val again = zip("Alpha2.zip", """{"name":"Alpha","gameVersion":"1.2.0"}""", "AlphaMod2.dll")
        import(again)
        tap("Cancel")
        // The prompt must be gone before the disk is checked.
        waitFor { compose.onAllNodes(hasText("Overwrite")).fetchSemanticsNodes().isEmpty() }
        assertFalse(file("modpacks/Alpha/plugins/AlphaMod2.dll").exists())
        import(again)
        tap("Overwrite")
        waitFor { file("modpacks/Alpha/plugins/AlphaMod2.dll").isFile }
        // Overwrite replaces the folder, so the old AlphaMod.dll does not survive beside the new
        // plugin.
        assertFalse(file("modpacks/Alpha/plugins/AlphaMod.dll").exists())

        // Tapping the card makes it active: the runtime folder then holds its plugins and the launcher's.
        tap("Alpha")
        waitFor { file("MinoMex/plugins/AlphaMod2.dll").isFile }
        // Exactly these two files: the active modpack's plugin and the launcher's DLL.
        assertEquals(setOf("AlphaMod2.dll", "MinoMex.Launcher.dll"), file("MinoMex/plugins").list()!!.toSet())
        waitFor { AppSettings.getActiveModpack(context, pkg) == "Alpha" }
        scenario.close()
    }

    @Test
    fun aPinnedShortcutOpensTheAppOnItsGameAndSwitchesToItsModpack() {
        installGame()
        // Created through ModpackManager without the UI, before any activity starts; a plugin is
        // then written into it by hand.
        ModpackManager().createModpack(pkg, "Fast", "", createShortcut = true)
        file("modpacks/Fast/plugins/Fast.dll").writeText("fast")
        ModpackShortcutHelper.createShortcut(context, pkg, "Fast", "Fast run")
        // Exactly one pinned shortcut must exist, since single() throws otherwise.
        val shortcut = context.getSystemService(ShortcutManager::class.java)!!.pinnedShortcuts.single()
        assertEquals("Fast run", shortcut.shortLabel)
        // Launching with the shortcut's own intent is expected to select the game and activate
        // Fast, which copies Fast.dll into the runtime plugins.
        ActivityScenario.launch<MainActivity>(shortcut.intent).use {
            waitFor { file("MinoMex/plugins/Fast.dll").isFile }
            assertEquals(pkg, AppSettings.getSelectedGame(context))
        }
    }
}
