package com.minomex.android.update

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.minomex.android.MainActivity
import com.minomex.android.settings.AppSettings
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/** The update check from the app's start against a server answering `GET /api/update` (the app is versionCode 2, 1.1.0). */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private var answer = ""

    @Before fun start() {
        server.createContext("/api/update") { ex ->
            val body = answer.toByteArray()
            ex.sendResponseHeaders(if (body.isEmpty()) 500 else 200, if (body.isEmpty()) -1 else body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        AppSettings.setServerUrl(context, "http://127.0.0.1:${server.address.port}")
        AppSettings.setOnboardingDone(context, true)
        AppSettings.setCoachMarksDone(context, true)
    }

    @After fun stop() = server.stop(0)

    private fun info(min: Int) = """{"versionCode":3,"versionName":"1.2.0","downloadUrl":"http://127.0.0.1/get/1.2.0","changelog":"### 1.2.0\n- **Faster** switching",
        "minVersionCode":$min,"announcement":"Summer event","announcementId":"a1","incompleteLanguages":["de"]}"""

    private fun launch(block: (ActivityScenario<MainActivity>) -> Unit) = ActivityScenario.launch(MainActivity::class.java.also { UpdateState.info = null }).use { scenario ->
        compose.waitUntil(5_000) { UpdateState.info != null }
        block(scenario)
    }

    /** The dialog's announcement; the Games page shows it too, in a card of its own. */
    private fun announcementDialog() = compose.onNode(hasText("Summer event") and hasAnyAncestor(isDialog()))

    @Test fun newerVersionOffersTheUpdateUntilSkippedThenTheAnnouncementOnceAndTheLanguageNotice() {
        answer = info(min = 0)
        launch {
            compose.onNodeWithText("New version 1.2.0 · you have 1.1.0").assertExists()
            compose.onNodeWithText("Update now").performClick()
            val opened = shadowOf(context as Application).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW to "http://127.0.0.1/get/1.2.0", opened.action to opened.dataString)
            announcementDialog().assertExists()
            compose.onNodeWithText("OK").performClick()
        }
        AppSettings.setLanguage(context, AppSettings.Language.GERMAN)
        launch {
            compose.onNodeWithText("Skip").performClick()
            announcementDialog().assertDoesNotExist()
            compose.onNodeWithText("Language incomplete").assertExists()
            compose.onNodeWithText("OK").performClick()
        }
        AppSettings.setLanguage(context, AppSettings.Language.ENGLISH)
        launch {
            for (text in listOf("Update available", "Language incomplete")) compose.onNodeWithText(text).assertDoesNotExist()
            announcementDialog().assertDoesNotExist()
        }
    }

    @Test fun versionBelowTheMinimumIsBlockedWithExportLogsAndCloseEndsTheApp() {
        answer = info(min = 3)
        launch { scenario ->
            compose.onNodeWithText("Update required").assertExists()
            compose.onNodeWithText("Skip").assertDoesNotExist()
            compose.onNodeWithText("Export logs").performClick()
            val chooser = shadowOf(context as Application).nextStartedActivity
            assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
            compose.onNodeWithText("Close").performClick()
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }
}
