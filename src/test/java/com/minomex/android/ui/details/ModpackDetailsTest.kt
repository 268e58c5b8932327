/*
 * Compose tests of the modpack screens, each reached by navigating inside MainActivity to the
 * route of one screen for the pack copied from run/details. Each test edits the pack through the
 * UI, then checks modpack.json, the files on disk, or the intents the screen started. open()
 * launches the activity, finds its NavController by reflection and navigates, and until() pumps
 * the main looper while it polls, so work the screens post there can finish.
 */
package com.minomex.android.ui.details

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.minomex.android.MainActivity
import com.minomex.android.MinoMexPaths
import com.minomex.android.settings.AppSettings
import com.minomex.android.ui.navigation.logViewerRoute
import com.minomex.android.ui.navigation.modFilesRoute
import com.minomex.android.ui.navigation.modpackDetailsRoute
import com.minomex.android.ui.navigation.textViewerRoute
import java.io.File
import java.util.zip.ZipFile
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The modpack details, mod files, text viewer and log viewer, each reached from MainActivity on the modpack of run/details. */
@RunWith(RobolectricTestRunner::class)
class ModpackDetailsTest {
    /**
     * No activity is tied to the rule, so open() starts MainActivity for each test.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private val pack get() = File(MinoMexPaths.gameRoot(PKG), "modpacks/Testpack")

    @Before fun setUp() {
        AppSettings.setOnboardingDone(ctx, true)
        AppSettings.setCoachMarksDone(ctx, true)
        // overwrite=true restores the pack from the fixture before each test, whatever the last
        // test changed.
        File("run/details/Testpack").copyRecursively(pack, overwrite = true)
        // FileProvider keeps its roots in a static cache; each test has another storage folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Runs in order: enable, set a category, rename, filter, delete, search, scan and export.
     */
    @Test fun detailsToggleCategoryRenameFilterDeleteScanAndExport() = open(modpackDetailsRoute(PKG, "Testpack")) {
        waitFor("Better UI")
        // Enabling Cheats, the only disabled mod, empties disabledMods.
        compose.onNodeWithContentDescription("Enable Cheats").performClick()
        until { json().getJSONArray("disabledMods").length() == 0 }
        compose.onAllNodesWithText("Category")[2].performClick() // SpeedUp's
        field().performTextReplacement("Tools")
        compose.onNodeWithText("OK").performClick()
        // Categories, like names, are stored in modpack.json keyed by the mod's file name.
        until { json().getJSONObject("modCategories").optString("SpeedUp.dll") == "Tools" }
        compose.onAllNodesWithText("Rename")[0].performClick() // Better UI's
        field().performTextReplacement("Nice UI")
        compose.onNodeWithText("OK").performClick()
        until { json().getJSONObject("modNames").optString("BetterUI.dll") == "Nice UI" }
        assertEquals("Testpack", json().getString("name")) // keys the editor does not own stay
        waitFor("Nice UI")
        // The Tools chip hides Nice UI, which is not in that category.
        compose.onNodeWithText("Tools").performClick()
        compose.waitForIdle()
        compose.onAllNodesWithText("Nice UI").assertCountEquals(0)
        compose.onNodeWithText("All").performClick()
        compose.onAllNodesWithText("Delete")[0].performClick() // Cheats, first by name now
        // Only the Delete inside the dialog confirms; the list rows also carry Delete labels.
        compose.onNode(hasText("Delete") and hasAnyAncestor(isDialog())).performClick()
        // Deleting removes the dll and every mention of Cheats from modpack.json.
        until { !File(pack, "plugins/Extra/Cheats.dll").exists() && !json().toString().contains("Cheats") }

        // The scan looks through the Download folder of external storage, subfolders included, so
        // Found/New.dll must turn up.
        File(File(Environment.getExternalStorageDirectory(), "Download"), "Found/New.dll").apply { parentFile!!.mkdirs(); writeText("MZ") }
        // A search that matches nothing also hides the Add mod action.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("zzz")
        compose.onAllNodesWithText("Add mod").assertCountEquals(0)
        compose.onNodeWithText("Clear search").performClick() // the search field keeps the focus
        compose.onNodeWithText("Add mod").performClick()
        // The dll that is found comes up already selected; Skip closes the screen without adding
        // it.
        compose.onNodeWithText("Scan Downloads").performClick()
        waitFor("New.dll")
        compose.onNodeWithText("1 selected").assertExists()
        compose.onNodeWithText("Skip").performClick()

        compose.onNodeWithContentDescription("Export").performClick()
        val zip = File(File(Environment.getExternalStorageDirectory(), "Download"), "Testpack.zip")
        waitFor("Exported to")
        val names = ZipFile(zip).use { z -> z.entries().toList().map { it.name }.toSet() }
        // The archive keeps the paths relative to the pack and holds no logs and no deleted
        // Cheats.
        assertEquals(setOf("modpack.json", "plugins/BetterUI.dll", "plugins/SpeedUp.dll", "config/SpeedUp.cfg"), names)
        val sent = shadowOf(ctx as Application).nextStartedActivity
        // After writing the zip the screen offers it through a chooser.
        assertEquals(Intent.ACTION_CHOOSER, sent.action)
    }

    @Test fun fileBrowserMarksProtectedFilesAndDeletesAfterConfirmation() = open(modFilesRoute(PKG, "Testpack")) {
        waitFor("modpack.json")
        // The protected modpack.json row is disabled; only config, logs and plugins have a delete
        // button.
        compose.onNodeWithContentDescription("modpack.json, Protected").assertIsNotEnabled()
        compose.onAllNodesWithContentDescription("Delete file").assertCountEquals(3) // config, logs, plugins
        compose.onNodeWithText("config").performClick()
        waitFor("SpeedUp.cfg")
        compose.onNodeWithContentDescription("SpeedUp.cfg, CFG").assertIsEnabled()
        // SpeedUp.cfg is the only file in config, so its delete leaves the folder empty.
        compose.onNodeWithContentDescription("Delete file").performClick()
        compose.onNode(hasText("Delete") and hasAnyAncestor(isDialog())).performClick()
        waitFor("This folder is empty")
        assertEquals(false, File(pack, "config/SpeedUp.cfg").exists())
    }

    @Test fun textViewerSavesAndAsksBeforeDroppingEdits() {
        val cfg = File(pack, "config/SpeedUp.cfg")
        open(textViewerRoute(PKG, "Testpack", cfg)) {
            waitFor("Speed = 2")
            // The typed text goes in at the start, before the file's own contents.
            compose.onNode(hasSetTextAction()).performTextInput("# tuned\n")
            compose.onNodeWithText("Save").performClick()
            // Save writes the file at once.
            assertEquals("# tuned\n[General]\nSpeed = 2\n", cfg.readText())
            compose.onNode(hasSetTextAction()).performTextInput("x")
            compose.onNodeWithContentDescription("Back").performClick()
            // No closes the dialog and keeps the screen, so the unsaved edit still enables Save.
            compose.onNode(hasText("No") and hasAnyAncestor(isDialog())).performClick()
            compose.onNodeWithText("Save").assertIsEnabled()
            compose.onNodeWithContentDescription("Back").performClick()
            // Yes drops the edit and leaves the viewer, and the file keeps what was last saved.
            compose.onNode(hasText("Yes") and hasAnyAncestor(isDialog())).performClick()
            compose.waitForIdle()
            compose.onAllNodesWithText("Save").assertCountEquals(0)
            assertEquals("# tuned\n[General]\nSpeed = 2\n", cfg.readText())
        }
    }

    @Test fun logViewerFollowsTheLogAndSharesIt() {
        val log = File(pack, "logs/LogOutput.log")
        open(logViewerRoute(PKG, log)) {
            waitFor("Slow frame")
            // A line appended to the log shows up only after Refresh.
            log.appendText("[Info   : Core] a later line\n")
            compose.onNodeWithContentDescription("Refresh").performClick()
            waitFor("a later line")
            compose.onNodeWithContentDescription("Share log").performClick()
            val chooser = shadowOf(ctx as Application).nextStartedActivity
            // The chooser wraps the send intent, whose stream is a content URI from FileProvider;
            // this is why setUp clears the FileProvider cache.
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals("content", send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!.scheme)
        }
    }

    /**
     * Waiting for idle lets the nav host exist before navigate runs on the activity's thread; the
     * test body then runs while the scenario is still open.
     */
    private fun open(route: String, test: () -> Unit) = ActivityScenario.launch(MainActivity::class.java).use { scenario ->
        compose.waitForIdle()
        scenario.onActivity { navController(it).navigate(route) }
        test()
    }

    private fun json() = JSONObject(File(pack, "modpack.json").readText())
    private fun field() = compose.onAllNodes(hasSetTextAction()).onLast() // the edit panel under the list
    /**
     * Each poll runs the main looper first, for up to 10 s.
     */
    private fun until(check: () -> Boolean) = compose.waitUntil(10_000) { ShadowLooper.idleMainLooper(); check() } // runs what was posted to the main thread
    /**
     * A substring match, so the text may be part of a longer node text.
     */
    private fun waitFor(text: String) = until { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /** The nav host's controller, found through the observer it registers on the activity's lifecycle. */
    private fun navController(activity: ComponentActivity): NavController {
        // Reads the registry's private observerMap, whose entries have the lifecycle observers as
        // keys.
        val observers = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }.get(activity.lifecycle)
        for (entry in observers as Iterable<*>) {
            val observer = (entry as Map.Entry<*, *>).key!!
            // Looks through each observer's fields for a value whose class name ends in
            // NavControllerImpl, then reads that value's navController field.
            for (field in observer.javaClass.declaredFields) {
                val impl = field.apply { isAccessible = true }.get(observer) ?: continue
                if (impl.javaClass.name.endsWith("NavControllerImpl"))
                    return impl.javaClass.getDeclaredField("navController").apply { isAccessible = true }.get(impl) as NavController
            }
        }
        // The search fails when no observer holds such a value, for example if the nav host is not
        // composed yet.
        error("no NavController")
    }

    private companion object { const val PKG = "com.example.game" }
}
