package com.minomex.android.game

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.minomex.android.MainActivity
import com.minomex.android.MinoMexPaths
import com.minomex.android.game.TestGames.ctx
import com.minomex.android.game.TestGames.install
import com.minomex.android.game.TestGames.waitFor
import com.minomex.android.game.TestGames.waitForText
import com.minomex.android.settings.AppSettings
import com.minomex.android.settings.AppSettings.Language
import com.minomex.android.update.UpdateInfo
import com.minomex.android.update.UpdateState
import java.io.File
import java.util.zip.ZipInputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GamesPageTest {
    @get:Rule val compose = createEmptyComposeRule()

    private fun tab(label: String) = compose.onNode(hasText(label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))

    @After fun forgetUpdate() { UpdateState.info = null }

    @Test fun listsTheGamesFollowsTheChoiceShowsTheServerNoticesAndSharesTheLogs() {
        install("com.example.game", "1.2.0", "Example Game")
        install("com.other.game", "3.4", "Other Game")
        AppSettings.setOnboardingDone(ctx, true)
        UpdateState.info = UpdateInfo(2, "1.1", "", "", 1, "Servers down tonight", "a1", listOf("en"))
        val runtime = MinoMexPaths.runtimeDir("com.other.game").apply { mkdirs() }
        File(runtime, "LogOutput.log").writeText("[Info   :   MinoMex] started\n")
        File(runtime, "crash-report.txt").writeText("signal 11")
        File(runtime, "config").mkdirs(); File(runtime, "config/mod.cfg").writeText("not a log")
        // No server answers here, so the update check leaves the information set above.
        AppSettings.setServerUrl(ctx, "http://localhost:1")
        // The update check's own announcement dialog was seen; the page keeps its card.
        AppSettings.setSeenAnnouncementId(ctx, "a1")
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("com.other.game")
            // The coach marks point at the selected game's buttons.
            compose.onNodeWithText("Launch the game").assertExists()
            compose.onNodeWithText("Skip").performClick()
            compose.onNodeWithText("Announcement").assertExists()
            compose.onNodeWithContentDescription("Close").performClick()
            assertTrue(compose.onAllNodesWithText("Announcement").fetchSemanticsNodes().isEmpty())
            compose.onNodeWithContentDescription("Language incomplete").performClick()
            tab("Settings").assertIsSelected()
            tab("Games").performClick()

            compose.onNodeWithText("Other Game").performClick()
            compose.onNodeWithText("v3.4 · Active: Vanilla").assertExists()
            assertEquals("com.other.game", AppSettings.getSelectedGame(ctx))

            compose.onNodeWithContentDescription("Export logs").performClick()
            compose.waitFor { shadowOf(ctx as android.app.Application).peekNextStartedActivity() != null }
            val chooser = shadowOf(ctx as android.app.Application).nextStartedActivity
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            assertEquals("content", uri.scheme)
            val names = ZipInputStream(ctx.contentResolver.openInputStream(uri)).use { zip -> generateSequence { zip.nextEntry }.map { it.name }.toSet() }
            assertEquals(setOf("LogOutput.log", "crash-report.txt"), names)
        }
    }

    @Test fun emptyStateScansAgainAndFindsANewlyInstalledGame() {
        TestGames.skipIntro()
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("No supported games found")
            install("com.late.game", "1.0", "Late Game")
            compose.onNodeWithText("Scan again").performClick()
            compose.waitForText("com.late.game")
            assertTrue(compose.onAllNodesWithText("No supported games found").fetchSemanticsNodes().isEmpty())
        }
    }

    @Test fun aLanguageIsIncompleteWhenListedOrWhenItsBaseLanguageIsListed() {
        assertTrue(GameLauncher.isLanguageIncomplete(Language.PORTUGUESE_BR, listOf("pt")))
        assertTrue(GameLauncher.isLanguageIncomplete(Language.CHINESE_TW, listOf("zh-tw")))
        assertFalse(GameLauncher.isLanguageIncomplete(Language.PORTUGUESE, listOf("pt-BR")))
        assertFalse(GameLauncher.isLanguageIncomplete(Language.ARABIC_EG, listOf("ar-SA", "en")))
        // The system language is the device's locale (en-US here).
        assertTrue(GameLauncher.isLanguageIncomplete(Language.SYSTEM, listOf("en")))
    }
}
