package com.minomex.android.game

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.widget.Toast
import com.minomex.android.GameDiagnosticSession
import com.minomex.android.MinoMexLog
import com.minomex.android.MinoMexPaths
import com.minomex.android.R
import com.minomex.android.fusion.FusionConfig
import com.minomex.android.log.LogOverlayActivity
import com.minomex.android.settings.AppSettings
import com.minomex.android.ui.screens.Maintenance
import com.minomex.fusion.FusionCore
import com.unity3d.player.UnityPlayer
import java.io.File
import java.util.zip.ZipFile

/**
 * The launcher's own game process (`:game`): writes the loader's config into the game's runtime folder,
 * records the session, and hands over to the native loader and the Unity player, which run the game
 * from its installed package with the runtime's plugins.
 */
class GameActivity : Activity() {
    private var player: UnityPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val packageName = intent.getStringExtra(GameLauncher.EXTRA_PACKAGE) ?: return finish()
        val modpack = intent.getStringExtra(GameLauncher.EXTRA_MODPACK)
        try {
            val game = packageManager.getApplicationInfo(packageName, 0)
            val configFile = writeConfig(game)
            GameDiagnosticSession.start(this, packageName, modpack)
            check(FusionCore.start(configFile.path)) { "The loader refused $configFile" }
            player = UnityPlayer(this).also { setContentView(it); it.requestFocus() }
            if (AppSettings.isFloatingLogEnabled(this)) {
                startActivity(Intent(this, LogOverlayActivity::class.java).putExtra("packageName", packageName))
            }
        } catch (e: Exception) {
            MinoMexLog.e("Cannot start $packageName", e)
            Toast.makeText(this, R.string.launch_failed, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /** Writes FusionConfig where the loader reads it: [CONFIG_FILE] in the game's runtime folder. */
    private fun writeConfig(game: ApplicationInfo): File {
        val runtime = MinoMexPaths.runtimeDir(game.packageName)
        val config = FusionConfig(
            gameLibraryDirectory = game.nativeLibraryDir.orEmpty(),
            appLibraryDirectory = applicationInfo.nativeLibraryDir.orEmpty(),
            appDataDirectory = filesDir.path,
            minoMexDirectory = runtime.path,
            dotnetDirectory = MinoMexPaths.dotnetDir().path,
            // The engine's data copied out of the game's APK, as "Copy resources" does, the first time it is missing.
            unityDataDirectory = MinoMexPaths.unityDataDir(game.packageName)
                .apply { if (!isDirectory) Maintenance.copyResources(this@GameActivity, game.packageName) }.path,
            unityVersion = unityVersion(game.sourceDir),
            useOriginalLibUnity = AppSettings.useOriginalLibUnity(this),
            disableTieredCompilation = AppSettings.disableTieredCompilation(this),
        )
        runtime.mkdirs()
        return File(runtime, CONFIG_FILE).apply { writeText(config.toConfigFile()) }
    }

    override fun onResume() { super.onResume(); player?.resume() }

    override fun onPause() { player?.pause(); super.onPause() }

    override fun onWindowFocusChanged(hasFocus: Boolean) { super.onWindowFocusChanged(hasFocus); player?.windowFocusChanged(hasFocus) }

    override fun onDestroy() { player?.destroy(); super.onDestroy() }

    companion object {
        const val CONFIG_FILE = "fusion.cfg"

        /** The engine version Unity writes near the start of its data files; empty when none is found. */
        fun unityVersion(apk: String?): String = runCatching {
            ZipFile(apk).use { zip ->
                listOf("assets/bin/Data/globalgamemanagers", "assets/bin/Data/data.unity3d").firstNotNullOfOrNull { name ->
                    val head = zip.getEntry(name)?.let { entry -> zip.getInputStream(entry).use { it.readNBytes(512) } } ?: return@firstNotNullOfOrNull null
                    VERSION.find(String(head, Charsets.ISO_8859_1))?.value
                }
            }
        }.getOrNull().orEmpty()

        private val VERSION = Regex("\\b(\\d{4}|\\d)\\.\\d+\\.\\d+[abfp]\\d+")
    }
}
