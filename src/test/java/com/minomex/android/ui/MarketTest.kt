/*
 * Runs the Market page of MainActivity against a local market server process that is created per
 * test and closed after it. start marks onboarding seen, sets the server URL, installs a game
 * package with a libunity.so in its native library dir, and opens the Market tab. waitFor and
 * click then step through the UI by visible text. One test checks the catalogue's filters and
 * recovery after a failed load. The other checks a mod's detail screen: its downloads, the cancel
 * path, leaving the screen, and the cache folder it uses.
 */
package com.minomex.android.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.minomex.android.MainActivity
import com.minomex.android.market.MarketServerProcess
import com.minomex.android.settings.AppSettings
import java.io.File
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Market page and a mod's detail screen from the app's start, against the market stand-in. */
@RunWith(RobolectricTestRunner::class)
class MarketTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    /**
     * One server per test instance. Its url is handed to the app, and stop closes it after each
     * test.
     */
    private val server = MarketServerProcess()

    @After fun stop() = server.close()

    private fun start(serverUrl: String): ActivityScenario<MainActivity> {
        AppSettings.setOnboardingDone(ctx, true)
        AppSettings.setCoachMarksDone(ctx, true)
        AppSettings.setServerUrl(ctx, serverUrl)
        // A game as a device has it: the Market's downloads need one.
        val lib = File(ctx.filesDir, "game/lib").apply { mkdirs(); File(this, "libunity.so").writeText("") }
        val app = ApplicationInfo().apply { packageName = "com.example.game"; nativeLibraryDir = lib.path; nonLocalizedLabel = "Example Game" }
        // Registered with versionName 1.2.0. The Market tab opens right after launch, so each test
        // begins on the catalogue.
        shadowOf(ctx.packageManager).installPackage(PackageInfo().apply { packageName = app.packageName; versionName = "1.2.0"; applicationInfo = app })
        return ActivityScenario.launch(MainActivity::class.java).also { compose.onNodeWithText("Market").performClick() }
    }

    /**
     * Waits up to 15 s for any node whose text is exactly this one; a timeout throws and fails the
     * test.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Scrolls to the first match when it can. A failed scroll, such as a node outside any
     * scrollable container, is ignored and the click is still made.
     */
    private fun click(text: String) = compose.onAllNodesWithText(text).onFirst().apply { runCatching { performScrollTo() } }.performClick()

    @Test fun theCatalogueNarrowsByKindAuthorSearchAndTagAndRetriesAfterAnError() {
        // A port that was free a moment ago and is closed again, so the first load cannot connect.
        val deadPort = ServerSocket(0).use { it.localPort }
        start("http://localhost:$deadPort").use {
            waitFor("Could not load the market")
            // The URL is changed while the error shows; the Retry below then loads the served
            // catalogue.
            AppSettings.setServerUrl(ctx, server.url)
            click("Retry")
            // These counts come from the catalogue that MarketServerProcess serves.
            waitFor("Results: 5")
            compose.onNodeWithText("Hot").assertExists()
            click("Only modpacks")
            waitFor("Results: 2")
            click("Author")
            click("Nori")
            waitFor("Results: 1")
            compose.onNodeWithText("Starter Pack").assertExists()
            // All clears the kind filter but keeps author Nori, so the count rises back to 2.
            click("All")
            waitFor("Results: 2")
            // A non-Latin query also narrows the list, here to Quick Chat alone.
            compose.onNode(hasSetTextAction()).performTextInput("快捷")
            waitFor("Results: 1")
            compose.onNodeWithText("Quick Chat").assertExists()
            compose.onNode(hasSetTextAction()).performTextReplacement("")
            // With the search cleared and Nori still chosen, the Hard mode tag leaves no result.
            click("Hard mode")
            waitFor("Results: 0")
            // The author chip now reads Nori; tapping it reopens the author choice so all authors
            // can be picked.
            click("Nori")
            click("All authors")
            waitFor("Results: 2")
        }
    }

    @Test fun aDownloadWaitsForItsModpackAndLeavingTheScreenDropsIt() {
        start(server.url).use { scenario ->
            waitFor("Results: 5")
            compose.onNode(hasSetTextAction()).performTextInput("hud")
            waitFor("Results: 1")
            click("Better HUD")
            waitFor("Download 1.1.0")
            click("All versions")
            click("Download 1.0.0")
            // For 1.0.0 the dialog names the versioned file, and for 1.1.0 the plain
            // BetterHud.dll.
            val dialog = "Add BetterHud-1.0.0.dll to one of this game's modpacks, or to a new one."
            waitFor(dialog)
            click("Cancel")
            compose.waitUntil(15_000) { compose.onAllNodesWithText(dialog).fetchSemanticsNodes().isEmpty() }
            val work = File(ctx.cacheDir, "market")
            // Cancelling leaves the market cache folder empty or absent; list() gives null when
            // the folder does not exist, and orEmpty covers that.
            assertEquals(emptyList<String>(), work.list()?.toList().orEmpty())
            click("Download 1.1.0")
            waitFor("Add BetterHud.dll to one of this game's modpacks, or to a new one.")
            // While the dialog for 1.1.0 is open, exactly one file waits in the cache.
            assertEquals(1, work.list()!!.size)
            click("Open video")
            // Open video starts an ACTION_VIEW intent, which the shadow application records
            // instead of opening anything.
            assertEquals("https://video.example.com/watch/better-hud", shadowOf(ctx as Application).nextStartedActivity
                .also { assertEquals(Intent.ACTION_VIEW, it.action) }.dataString)
            // Leaving the detail while the modpack dialog is still open drops the waiting
            // download, so the cache ends up empty.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitFor("Results: 1") // the search is kept across the detail
            compose.onNodeWithText("hud").assertExists()
            assertEquals(emptyList<String>(), work.list()!!.toList())
        }
    }
}
