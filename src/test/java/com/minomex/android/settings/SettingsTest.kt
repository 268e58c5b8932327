/*
 * Drives the Settings page of MainActivity through Compose semantics under Robolectric. Each
 * setting is toggled or chosen, and the libunity cache is cleared through its confirm dialog.
 * After a restart, the test checks the stored values and the choices shown on screen. Before each
 * test, onboarding and coach marks are marked done and the server URL points at a closed port, so
 * no network reply reaches the UI.
 */
package com.minomex.android.settings

import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.minomex.android.MainActivity
import com.minomex.android.MinoMexPaths
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * An empty compose rule, because the test launches MainActivity itself with ActivityScenario,
     * twice.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before fun skipIntro() {
        AppSettings.setOnboardingDone(context, true)
        AppSettings.setCoachMarksDone(context, true)
        // No update server: a port nobody listens on.
        AppSettings.setServerUrl(context, "http://localhost:" + ServerSocket(0).use { it.localPort })
    }

    /** Scrolls the page's list to the text and clicks it. */
    private fun tap(text: String) {
        // Only vertically scrolling lists that offer a scroll-to-node action are tried.
        val lists = compose.onAllNodes(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
        // Tries each list in turn and stops at the first one that scrolls to the text. A list
        // without the text throws, and runCatching absorbs that; if no list scrolls, the click
        // below is still tried on whatever is composed.
        lists.fetchSemanticsNodes().indices.firstOrNull { runCatching { lists[it].performScrollToNode(hasText(text)) }.isSuccess }
        // Through the click action: a row may sit under the glass nav bar on the small test screen.
        compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test fun eachSettingActsAndSurvivesARestart() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithText("Settings").performClick()
            tap("Liquid glass")
            tap("Theme"); tap("Dark")
            tap("Language"); tap("Deutsch")
            compose.waitForIdle()
            // The language choice must reach the activity's configuration: after idling, its first
            // locale has the language code de.
            scenario.onActivity { assertEquals("de", it.resources.configuration.locales[0].language) }
            tap("Floating log"); tap("Unstripped libunity.so"); tap("Disable tiered JIT")
            // A file under a version subfolder, since an empty folder does not count as a cache.
            val cached = File(MinoMexPaths.libUnityCacheDir(), "2022.3.1/libunity.so").apply { parentFile!!.mkdirs(); writeText("elf") }
            tap("Clear the libunity cache"); tap("Delete")
            // Polls for up to five seconds until the file is gone, then checks the confirmation
            // text.
            compose.waitUntil(5_000) { !cached.exists() }
            compose.onNodeWithText("libunity cache cleared").assertExists()
            // Restart now ends this scenario's activity. The checks below read the stored settings
            // directly instead of the UI.
            tap("Disable animations"); tap("Restart now")
        }
        // Both switches were turned off by the taps above, so either one still on fails here.
        assertFalse(AppSettings.isLiquidGlassEnabled(context) || AppSettings.isAnimationsEnabled(context))
        assertEquals(listOf(true, true, true), listOf(AppSettings.isFloatingLogEnabled(context), AppSettings.useOriginalLibUnity(context), AppSettings.disableTieredCompilation(context)))
        // A fresh launch has to read the saved settings, so Dark, Deutsch and the switch shown off
        // prove they survived the restart.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("Settings").performClick()
            compose.onNodeWithText("Dark").assertExists()
            compose.onNodeWithText("Deutsch").assertExists()
            compose.onNode(hasText("Liquid glass") and isToggleable()).assertIsOff()
            tap("About"); tap("Credits")
            compose.onNodeWithText("Cpp2IL").assertExists()
            // Back from Credits returns to About, where the tip text shows; the second Back leaves
            // About so the introduction entry can be tapped.
            compose.onNodeWithContentDescription("Back").performClick()
            compose.onNodeWithText("Tip the developers").assertExists()
            compose.onNodeWithContentDescription("Back").performClick()
            tap("Show the introduction again")
            compose.onNodeWithText("Welcome").assertExists()
        }
    }
}
