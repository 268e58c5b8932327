package com.minomex.android.ui.screens

import android.content.Context
import com.minomex.android.MinoMexPaths
import com.minomex.android.modpack.ModpackRuntimeStore
import com.minomex.android.settings.AppSettings
import java.io.File
import java.util.zip.ZipFile

/** The maintenance actions of the settings screen. */
enum class MaintenanceAction { CLEAR_MINOMEX, CLEAR_DOTNET, CLEAR_LIBUNITY, COPY_RESOURCES }

/** The confirmation dialogs shown before a maintenance action runs. */
enum class MaintenanceDialog { CLEAR_MINOMEX, CLEAR_DOTNET, CLEAR_LIBUNITY, COPY_RESOURCES }

/** What the maintenance actions do on the launcher's folders (MinoMexPaths); each blocks, run it off the main thread. */
object Maintenance {
    /**
     * Every game's MinoMex runtime folder is saved into the modpack state that owns it (config, logs) and
     * deleted; the next launch builds it again. Returns the number of games cleared.
     */
    fun clearMinoMex(context: Context): Int {
        val games = MinoMexPaths.root().listFiles { dir -> File(dir, "MinoMex").isDirectory }.orEmpty()
        for (game in games) {
            ModpackRuntimeStore(game).locked {
                save(owner(AppSettings.getActiveModpack(context, game.name)))
                File(game, "MinoMex").deleteRecursively()
            }
        }
        return games.size
    }

    /** Deletes the .NET runtime; false when there was none. */
    fun clearDotnet(): Boolean = MinoMexPaths.dotnetDir().let { it.exists() && it.deleteRecursively() }

    /** Whether any libunity build is cached. */
    fun hasLibUnityCache(): Boolean = MinoMexPaths.libUnityCacheDir().walkTopDown().any { it.isFile }

    /** Deletes the cached libunity builds; false when there were none. */
    fun clearLibUnity(): Boolean = hasLibUnityCache() && MinoMexPaths.libUnityCacheDir().deleteRecursively()

    /**
     * Copies the game's Unity data (`assets/bin/Data/` of its APKs) again into MinoMexPaths.unityDataDir,
     * replacing the old copy. Returns the number of files copied.
     */
    fun copyResources(context: Context, packageName: String): Int {
        val app = context.packageManager.getApplicationInfo(packageName, 0)
        val target = MinoMexPaths.unityDataDir(packageName)
        target.deleteRecursively()
        var copied = 0
        for (apk in listOfNotNull(app.sourceDir) + app.splitSourceDirs.orEmpty()) {
            ZipFile(apk).use { zip ->
                for (entry in zip.entries()) {
                    val name = entry.name.removePrefix(UNITY_DATA)
                    if (entry.isDirectory || name == entry.name || name.split('/').any { it == ".." }) continue
                    val file = File(target, name).apply { parentFile?.mkdirs() }
                    zip.getInputStream(entry).use { input -> file.outputStream().use(input::copyTo) }
                    copied++
                }
            }
        }
        return copied
    }

    private const val UNITY_DATA = "assets/bin/Data/"
}
