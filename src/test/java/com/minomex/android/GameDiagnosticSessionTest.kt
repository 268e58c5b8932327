package com.minomex.android

import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameDiagnosticSessionTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun startRecordsTheSessionOfAnInstalledGame() {
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.game"; versionName = "3.1"; longVersionCode = 31; lastUpdateTime = 1234
        })
        GameDiagnosticSession.start(context, "com.example.game", null)
        val values = GameDiagnosticSession.read("com.example.game")
        assertEquals("com.example.game", values.getProperty("game"))
        assertEquals("vanilla", values.getProperty("modpack"))
        assertEquals("3.1 (31)", values.getProperty("gameVersion"))
        assertEquals("1234", values.getProperty("gameUpdatedAt"))
        assertEquals("${context.packageName}:game", values.getProperty("process"))
        GameDiagnosticSession.start(context, "com.example.game", "Pack")
        assertEquals("Pack", GameDiagnosticSession.read("com.example.game").getProperty("modpack"))
    }

    @Test
    fun anUnknownGameIsOnlyLogged() {
        GameDiagnosticSession.start(context, "com.example.missing", "Pack")
        assertTrue(GameDiagnosticSession.read("com.example.missing").isEmpty)
        assertFalse(MinoMexPaths.getGameSessionFile("com.example.missing").exists())
    }
}
