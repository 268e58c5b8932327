/*
 * Checks the maintenance actions on real files under Robolectric. Clearing the runtime folder
 * moves its config into the modpack that owns it. Copying resources extracts only the Unity data
 * from the game's APK. The libunity cache counts files, not empty folders.
 */
package com.minomex.android.settings

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import com.minomex.android.MinoMexPaths
import com.minomex.android.ui.screens.Maintenance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class MaintenanceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val game = "com.example.game"

    @Test fun clearingTheRuntimeKeepsItsConfigInTheModpackThatOwnsIt() {
        val root = MinoMexPaths.gameRoot(game)
        File(root, "modpacks/Fun/modpack.json").apply { parentFile!!.mkdirs(); writeText("{}") }
        File(root, "MinoMex/config/a.cfg").apply { parentFile!!.mkdirs(); writeText("speed=2") }
        // Both this owner line and the active modpack name Fun, so the config is expected back
        // under modpacks/Fun once the runtime folder is gone.
        File(root, "MinoMex/.launcher-runtime.properties").writeText("owner=Fun\n")
        AppSettings.setActiveModpack(context, game, "Fun")
        assertEquals(1, Maintenance.clearMinoMex(context))
        assertFalse(MinoMexPaths.runtimeDir(game).exists())
        assertEquals("speed=2", File(root, "modpacks/Fun/config/a.cfg").readText())
    }

    @Test fun copyingResourcesTakesOnlyTheUnityDataAndReplacesTheOldCopy() {
        val apk = File.createTempFile("base", ".apk")
        ZipOutputStream(apk.outputStream()).use { zip ->
            for (name in listOf("assets/bin/Data/data.unity3d", "assets/bin/Data/Managed/a.dll", "assets/other.txt", "assets/bin/Data/../../evil"))
                // Each entry holds its own name as content, so a copied file's text tells which
                // entry it came from.
                zip.putNextEntry(ZipEntry(name)).also { zip.write(name.toByteArray()); zip.closeEntry() }
        }
        val app = ApplicationInfo().apply { packageName = game; sourceDir = apk.path }
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = game; applicationInfo = app })
        // A file already in the Unity data dir that must be gone after the copy, so the copy
        // replaces the folder rather than merging into it.
        val old = File(MinoMexPaths.unityDataDir(game), "stale").apply { parentFile!!.mkdirs(); writeText("x") }
        // Only two of the four entries are expected to count, data.unity3d and Managed/a.dll.
        // other.txt lies outside assets/bin/Data, and the entry that climbs out with .. is not
        // copied.
        assertEquals(2, Maintenance.copyResources(context, game))
        assertFalse(old.exists())
        assertEquals("assets/bin/Data/Managed/a.dll", File(MinoMexPaths.unityDataDir(game), "Managed/a.dll").readText())
    }

    @Test fun theLibUnityCacheCountsOnlyFiles() {
        // An empty version folder alone: the cache is reported absent, and clearing it returns
        // false.
        File(MinoMexPaths.libUnityCacheDir(), "2022.3").mkdirs()
        assertFalse(Maintenance.hasLibUnityCache())
        assertFalse(Maintenance.clearLibUnity())
        File(MinoMexPaths.libUnityCacheDir(), "2022.3/libunity.so").writeText("elf")
        assertTrue(Maintenance.clearLibUnity())
        assertFalse(MinoMexPaths.libUnityCacheDir().exists())
        // Nothing was set up for the dotnet cache, so clearing it is expected to return false.
        assertFalse(Maintenance.clearDotnet())
    }
}
