package com.minomex.android.game

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.minomex.android.settings.AppSettings
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Test helpers: a game package installed as a device has it, and the waits and pickers of the app's screens. */
object TestGames {
    val ctx: Context get() = ApplicationProvider.getApplicationContext()

    fun install(pkg: String, version: String, label: String, entries: Map<String, ByteArray> = emptyMap()): ApplicationInfo {
        val dir = Files.createTempDirectory("game").toFile()
        val apk = File(dir, "base.apk")
        zip(apk, mapOf("lib/arm64-v8a/libunity.so" to ByteArray(0)) + entries)
        val info = ApplicationInfo().apply {
            packageName = pkg; nonLocalizedLabel = label; sourceDir = apk.path; nativeLibraryDir = File(dir, "lib").path; enabled = true
        }
        shadowOf(ctx.packageManager).installPackage(PackageInfo().apply { packageName = pkg; versionName = version; applicationInfo = info })
        return info
    }

    fun zip(file: File, entries: Map<String, ByteArray>) = ZipOutputStream(file.outputStream()).use { zip ->
        entries.forEach { (name, bytes) -> zip.putNextEntry(ZipEntry(name)); zip.write(bytes); zip.closeEntry() }
    }

    fun skipIntro() { AppSettings.setOnboardingDone(ctx, true); AppSettings.setCoachMarksDone(ctx, true) }

    /** Waits for [condition], running what the app posted to the main thread meanwhile. */
    fun ComposeTestRule.waitFor(condition: () -> Boolean) = waitUntil(10_000) { ShadowLooper.idleMainLooper(); condition() }

    fun ComposeTestRule.waitForText(text: String) = waitFor { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Answers the document picker the activity started with [uri], as the system picker does. */
    fun answerPicker(activity: Activity, uri: Uri) {
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }
}
