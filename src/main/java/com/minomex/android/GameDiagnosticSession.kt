/*
 * Records a snapshot of a game launch (time, process, game and launcher versions, device, memory)
 * into a per-game properties file, and reads that file back. Both start and read resolve the path
 * through MinoMexPaths.getGameSessionFile, so read returns what the latest start wrote for that
 * package. Both swallow failures: start logs a warning, and read returns whatever it managed to
 * load.
 */
package com.minomex.android

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import java.util.Properties

object GameDiagnosticSession {

    fun start(context: Context, packageName: String, modpack: String?) {
        // Any exception, such as a missing package or a failed write, is caught and only logged,
        // so recording never stops the launch.
        runCatching {
            val memory = ActivityManager.MemoryInfo()
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.getMemoryInfo(memory)
            val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
            val values = Properties()
            values.setProperty("startedAt", System.currentTimeMillis().toString())
            values.setProperty("pid", Process.myPid().toString())
            // The name is built from the launcher's own package plus ":game", not read from the
            // running process.
            values.setProperty("process", "${context.packageName}:game")
            values.setProperty("game", packageName)
            values.setProperty("modpack", modpack ?: "vanilla")
            values.setProperty("gameVersion", "${packageInfo.versionName} (${packageInfo.longVersionCode})")
            values.setProperty("gameUpdatedAt", packageInfo.lastUpdateTime.toString())
            // versionName can be null, and Properties rejects null values, so an empty string is
            // stored instead.
            values.setProperty("launcherVersion", context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "")
            values.setProperty("device", "${Build.MANUFACTURER} ${Build.MODEL}")
            values.setProperty("android", "${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})")
            values.setProperty("abi", Build.SUPPORTED_ABIS.joinToString())
            values.setProperty("memoryAvailableAtStartBytes", memory.availMem.toString())
            values.setProperty("memoryTotalBytes", memory.totalMem.toString())

            val file = MinoMexPaths.getGameSessionFile(packageName)
            file.parentFile?.mkdirs()
            // outputStream truncates the file, so each start replaces the previous session's
            // values.
            file.outputStream().writer(Charsets.UTF_8).use { values.store(it, "Game diagnostic session") }
        }.onFailure { MinoMexLog.w("Could not record game session: ${it.message}") }
    }

    fun read(packageName: String): Properties {
        val values = Properties()
        runCatching {
            // A missing or unreadable file is ignored, and the caller gets an empty or partly
            // loaded Properties.
            MinoMexPaths.getGameSessionFile(packageName).inputStream().reader(Charsets.UTF_8).use(values::load)
        }
        return values
    }
}
