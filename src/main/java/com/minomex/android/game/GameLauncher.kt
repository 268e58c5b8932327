package com.minomex.android.game

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.minomex.android.GameDetector.DetectedGame
import com.minomex.android.MinoMexLog
import com.minomex.android.MinoMexPaths
import com.minomex.android.R
import com.minomex.android.modpack.RuntimeCoordinator
import com.minomex.android.modpack.RuntimePhase
import com.minomex.android.settings.AppSettings
import java.io.File
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/** Starts a game with its active modpack's runtime, and packs its logs for sharing. */
object GameLauncher {
    const val EXTRA_PACKAGE = "packageName"
    const val EXTRA_MODPACK = "modpack"

    /** The MinoMex log and crash files of a runtime folder, as ModpackRuntimeStore protects them. */
    private val LOG_FILES = listOf(
        "LogOutput.log", "launcher-session.txt", "crash-report.txt", "java-crash.txt", "java-crash-previous.txt",
        "logcat-capture.txt", "logcat-capture.1.txt", "logcat-capture-previous.txt", "launcher-bridge.json",
    )

    private fun isBusySwitching(phase: RuntimePhase) = phase == RuntimePhase.Switching || phase == RuntimePhase.Saving

    /**
     * Waits for a running modpack switch ([onWaiting] true while it waits), applies the active modpack's
     * runtime and starts the game process. Returns null when the game was started, else the message's string id.
     */
    suspend fun launch(context: Context, game: DetectedGame?, onWaiting: (Boolean) -> Unit): Int? {
        val packageName = game?.packageName ?: return R.string.launch_no_game
        if (runCatching { context.packageManager.getApplicationInfo(packageName, 0) }.isFailure) return R.string.launch_no_game
        val state = RuntimeCoordinator.state(packageName)
        if (isBusySwitching(state.value.phase)) {
            onWaiting(true)
            state.first { !isBusySwitching(it.phase) }
            onWaiting(false)
        }
        // Any failure of the runtime, whatever it throws, ends as launch_failed instead of taking the launcher down.
        val applied = runCatching { RuntimeCoordinator.switch(context, packageName, AppSettings.getActiveModpack(context, packageName)) }
            .onFailure { MinoMexLog.e("Cannot apply the runtime of $packageName", it) }.getOrDefault(false)
        if (!applied) return R.string.launch_failed
        context.startActivity(gameIntent(context, packageName, AppSettings.getActiveModpack(context, packageName)))
        return null
    }

    fun gameIntent(context: Context, packageName: String, modpack: String?): Intent =
        Intent(context, GameActivity::class.java).putExtra(EXTRA_PACKAGE, packageName).putExtra(EXTRA_MODPACK, modpack)

    /** Zips the game's MinoMex log and crash files (and the runtime's logs folder) into the cache; null when there are none. */
    suspend fun zipLogs(context: Context, packageName: String): File? = withContext(Dispatchers.IO) {
        val runtime = MinoMexPaths.runtimeDir(packageName)
        val files = LOG_FILES.map { File(runtime, it) }.filter { it.isFile } +
            File(runtime, "logs").walkTopDown().filter { it.isFile }.toList()
        if (files.isEmpty()) return@withContext null
        val zip = File(context.cacheDir, "logs/$packageName-logs.zip")
        zip.parentFile?.mkdirs()
        ZipOutputStream(zip.outputStream()).use { out ->
            for (file in files) {
                out.putNextEntry(ZipEntry(file.relativeTo(runtime).invariantSeparatorsPath))
                file.inputStream().use { it.copyTo(out) }
                out.closeEntry()
            }
        }
        zip
    }

    /** Offers [zip] to the apps that can take it, through the launcher's FileProvider. */
    fun shareLogs(context: Context, zip: File) {
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", zip)
        val send = Intent(Intent.ACTION_SEND).setType("application/zip").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(send, context.getString(R.string.crash_export_logs)))
    }

    /**
     * Whether the app's language is one the update information lists as incomplete: the tags match, or the
     * listed tag names only the language and the app's tag has it ("pt" covers "pt-BR", "pt-BR" not "pt").
     */
    fun isLanguageIncomplete(language: AppSettings.Language, incomplete: List<String>): Boolean {
        val tag = language.tag.ifEmpty { Locale.getDefault().toLanguageTag() }
        return incomplete.any { it.equals(tag, ignoreCase = true) || ('-' !in it && it.equals(tag.substringBefore('-'), ignoreCase = true)) }
    }
}
