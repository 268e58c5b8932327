/*
 * Robolectric tests of starting a game, first from MainActivity's Launch button and then from
 * GameActivity itself. The first test forces RuntimeCoordinator's per-package state flow to
 * Switching so the launch waits, then sets Failed to let it finish, and removes the package to get
 * the "choose a game" toast. The second installs a fake APK through TestGames.install, seeds the
 * runtime folder and reads back what GameActivity writes: the config file, the diagnostic session,
 * and a log overlay that follows the log file. The third starts GameActivity for a package that is
 * not installed and expects it to end itself.
 */
package com.minomex.android.game

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.test.core.app.ActivityScenario
import com.minomex.android.GameDiagnosticSession
import com.minomex.android.MainActivity
import com.minomex.android.MinoMexPaths
import com.minomex.android.game.TestGames.ctx
import com.minomex.android.game.TestGames.install
import com.minomex.android.game.TestGames.waitFor
import com.minomex.android.game.TestGames.waitForText
import com.minomex.android.log.LogOverlayActivity
import com.minomex.android.modpack.RuntimeCoordinator
import com.minomex.android.modpack.RuntimePhase
import com.minomex.android.modpack.RuntimeState
import com.minomex.android.settings.AppSettings
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * An empty rule hosts no activity of its own: each test starts its activities with
     * ActivityScenario, and the rule finds their Compose content.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val pkg = "com.example.game"
    /**
     * The application's shadow, whose nextStartedActivity hands back the next intent started
     * through the application, or null when none was started.
     */
    private val app get() = shadowOf(ctx as Application)

    @Test fun launchWaitsForARunningModpackSwitchAndSaysWhenTheGameIsGone() {
        install(pkg, "1.2.0", "Example Game")
        TestGames.skipIntro()
        // The cast only works because state() hands back a mutable flow, and it is the same flow
        // the screens collect, so writing its value here changes what the app sees.
        val state = RuntimeCoordinator.state(pkg) as MutableStateFlow<RuntimeState>
        ActivityScenario.launch(MainActivity::class.java).use {
            // The game list shows the installed package name once it has loaded.
            compose.waitForText("com.example.game")
            // Set once the pages have read the runtime state, so the switch is still running at Launch.
            compose.waitForIdle()
            state.value = RuntimeState(phase = RuntimePhase.Switching)
            compose.onNodeWithText("Launch").performClick()
            compose.waitForText("Waiting for the modpack switch to finish…")
            // While the phase is Switching, pressing Launch only shows the waiting text and starts
            // no activity.
            assertNull(app.nextStartedActivity)
            // The switch ends; the launch goes on to apply the runtime (ModpackManager) and is over.
            state.value = RuntimeState(phase = RuntimePhase.Failed)
            // An enabled Launch button comes back only when the launch has run to its end.
            compose.waitFor { compose.onAllNodes(hasText("Launch") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Waiting for the modpack switch to finish…").assertDoesNotExist()

            // With the package gone, the next Launch finds no installed game and shows a toast
            // instead of starting anything.
            shadowOf(ctx.packageManager).deletePackage(pkg)
            compose.onNodeWithText("Launch").performClick()
            compose.waitFor { ShadowToast.getTextOfLatestToast() == "Choose an installed game first" }
        }
        // The flow outlives the scenario, so a default RuntimeState is put back to keep the Failed
        // phase from reaching later tests.
        state.value = RuntimeState()
    }

    @Test fun theGameProcessWritesTheConfigAndSessionStartsTheEngineAndTheOverlayFollowsTheLog() {
        // The header of the bundled data file carries the Unity version that the config below must
        // repeat as unityVersion.
        val version = "UnityFS\u0000\u0000\u0000\u0000\u00065.x.x\u00002021.3.16f1\u0000".toByteArray(Charsets.ISO_8859_1)
        // The returned ApplicationInfo supplies the nativeLibraryDir that the config must name as
        // gameLibraryDirectory.
        val game = install(pkg, "1.2.0", "Example Game", mapOf("assets/bin/Data/data.unity3d" to version))
        // The runtime folder as the modpack switch leaves it.
        val runtime = MinoMexPaths.runtimeDir(pkg)
        // A single plugin dll, which the overlay log later reports as loading "Timer/Timer.dll", a
        // path relative to plugins.
        File(runtime, "plugins/Timer").mkdirs(); File(runtime, "plugins/Timer/Timer.dll").writeText("MZ")
        // The floating log makes GameActivity start LogOverlayActivity, and the tiered compilation
        // switch must show up as disableTieredCompilation=true.
        AppSettings.setFloatingLogEnabled(ctx, true)
        AppSettings.setDisableTieredCompilation(ctx, true)
        ActivityScenario.launch<GameActivity>(GameLauncher.gameIntent(ctx, pkg, "Speedrun")).use {
            // The file is read as soon as launch returns, so GameActivity must have written it
            // while it was being created.
            val config = File(runtime, GameActivity.CONFIG_FILE).readLines()
            // containsAll ignores line order and any other lines the config may hold.
            assertTrue(config.containsAll(listOf("gameLibraryDirectory=${game.nativeLibraryDir}", "minoMexDirectory=${runtime.path}",
                "unityDataDirectory=${MinoMexPaths.unityDataDir(pkg)}", "dotnetDirectory=${MinoMexPaths.dotnetDir()}", "unityVersion=2021.3.16f1", "disableTieredCompilation=true",
                "useOriginalLibUnity=false")))
            // The session file records which game and which modpack this run was started with.
            val session = GameDiagnosticSession.read(pkg)
            assertEquals(listOf(pkg, "Speedrun"), listOf(session.getProperty("game"), session.getProperty("modpack")))

            // The overlay intent is the one GameActivity started, popped from the application's
            // queue of started activities.
            val overlay = app.nextStartedActivity
            assertEquals(LogOverlayActivity::class.java.name, overlay.component?.className)
            ActivityScenario.launch<LogOverlayActivity>(overlay).use {
                compose.waitForText("[Info   :   MinoMex] Loading [Timer/Timer.dll]")
                // "(1 files)" counts the single file found in the Unity data folder.
                compose.waitForText("[Info   :   MinoMex] Unity data: ${MinoMexPaths.unityDataDir(pkg)} (1 files)")
                val log = MinoMexPaths.logFile(pkg)
                // Text with no newline is an unfinished line.
                log.appendText("[Warning:   Timer] half a line")
                // Even after 1.5 s of polling time the overlay must not show the unfinished tail.
                compose.mainClock.advanceTimeBy(1_500)
                compose.waitForIdle()
                // Because the tail is hidden until its newline arrives, no node contains "half a
                // line" yet.
                assertTrue(compose.onAllNodesWithText("half a line", substring = true).fetchSemanticsNodes().isEmpty())
                // Once the newline arrives, the two appends appear as one joined line.
                log.appendText(" ends here\n")
                compose.waitForText("[Warning:   Timer] half a line ends here")
            }
        }
    }

    /**
     * GameActivity shows a toast and finishes on its own, so the scenario is already DESTROYED
     * when the block runs.
     */
    @Test fun aGameThatIsNotInstalledEndsTheGameProcessWithLaunchFailed() {
        ActivityScenario.launch<GameActivity>(GameLauncher.gameIntent(ctx, "com.missing.game", null)).use { scenario ->
            assertEquals("The game could not be started", ShadowToast.getTextOfLatestToast())
            assertEquals(androidx.lifecycle.Lifecycle.State.DESTROYED, scenario.state)
        }
    }
}
