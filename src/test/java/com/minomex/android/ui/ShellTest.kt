/*
 * Checks the first-run onboarding pager, the tab bar, and that a later start skips onboarding
 * because completing it is saved in the app settings.
 */
package com.minomex.android.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.minomex.android.settings.AppSettings
import java.net.ServerSocket
import com.minomex.android.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShellTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The Role.Tab match picks the tab itself rather than a heading with the same text.
     */
    private fun tab(label: String) = compose.onNode(hasText(label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))

    @Test
    fun firstStartShowsOnboardingThenTheTabsAndTheSecondStartSkipsIt() {
        // No update server (its dialogs would cover the screens): a loopback port nobody listens on.
        AppSettings.setServerUrl(ApplicationProvider.getApplicationContext(), "http://localhost:" + ServerSocket(0).use { it.localPort })
        // From step 1, Next goes to storage access and Back returns to Welcome.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithText("Welcome").assertExists()
            compose.onNodeWithText("Step 1 of 6").assertExists()
            compose.onNodeWithText("Next").performClick()
            compose.onNodeWithText("Storage access").assertExists()
            compose.onNodeWithText("Back").performClick()
            compose.onNodeWithText("Welcome").assertExists()
            // Five presses of Next move from step 1 to step 6, Troubleshooting, whose button reads
            // Done.
            repeat(5) { compose.onNodeWithText("Next").performClick() }
            compose.onNodeWithText("Troubleshooting").assertExists()
            compose.onNodeWithText("Done").performClick()
            compose.onNodeWithText("Welcome").assertDoesNotExist()
            // Each tab is pressed and must become the selected one; the loop ends on Games.
            for (label in listOf("Modpacks", "Market", "Settings", "Games")) {
                tab(label).performClick()
                tab(label).assertIsSelected()
            }
            // Recreating the activity inside the scenario must not bring the onboarding back.
            scenario.recreate()
        }
        // A fresh launch opens straight on the tabs with Games selected.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("Welcome").assertDoesNotExist()
            tab("Games").assertIsSelected()
        }
    }
}
