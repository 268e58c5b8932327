package com.minomex.android.saves

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import com.minomex.android.MinoMexPaths
import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import moe.shizuku.server.IShizukuService
import rikka.shizuku.Shizuku

/**
 * A game's save data: a Unity game on Android keeps it under Application.persistentDataPath, which is
 * the game's folder on the shared storage, `Android/data/<package>/files` (PlayerPrefs in the game's
 * private shared_prefs are out of reach of both the launcher and Shizuku's shell user). Since Android 11
 * an app cannot reach another app's `Android/data` folder, so the copy runs through Shizuku's shell when
 * Shizuku runs and has granted its permission, and through plain file access otherwise. Every call blocks.
 */
object GameSaves {
    const val SHIZUKU_PACKAGE = "moe.shizuku.privileged.api"
    const val PERMISSION_REQUEST = 6106

    enum class Access { SHIZUKU, DIRECT, NONE }

    /** The game's save folder as a device has it. */
    fun dataDir(packageName: String): File =
        File(Environment.getExternalStorageDirectory(), "Android/data/$packageName/files")

    /** Where Shizuku's shell and the launcher hand the files to each other: on the shared storage both can reach. */
    private fun stagingDir(packageName: String): File = File(MinoMexPaths.gameRoot(packageName), ".saves-transfer")

    fun isShizukuInstalled(context: Context): Boolean =
        runCatching { context.packageManager.getPackageInfo(SHIZUKU_PACKAGE, 0) }.isSuccess

    fun isShizukuRunning(): Boolean = runCatching { Shizuku.pingBinder() }.getOrDefault(false)

    fun isShizukuGranted(): Boolean = isShizukuRunning() && !Shizuku.isPreV11() &&
        Shizuku.checkSelfPermission() == PackageManager.PERMISSION_GRANTED

    /** How the saves can be reached: Shizuku when it runs with permission, else the files themselves. */
    fun access(packageName: String): Access {
        if (isShizukuGranted()) return Access.SHIZUKU
        val dir = dataDir(packageName)
        val reachable = if (dir.exists()) dir.canRead() && dir.canWrite() else dir.parentFile?.let { it.isDirectory && it.canWrite() } == true
        return if (reachable) Access.DIRECT else Access.NONE
    }

    /** How many save files the game has; null when its folder is missing or out of reach. */
    fun countFiles(packageName: String, access: Access): Int? {
        val data = dataDir(packageName)
        return when (access) {
            Access.NONE -> null
            Access.DIRECT -> if (data.isDirectory) data.walkTopDown().count { it.isFile } else null
            Access.SHIZUKU -> shell("if [ -d ${q(data)} ]; then find ${q(data)} -type f | wc -l; else echo -1; fi")
                .trim().toIntOrNull()?.takeIf { it >= 0 }
        }
    }

    /** Zips the game's saves into [target]; the number of files written. */
    fun export(context: Context, packageName: String, access: Access, target: Uri, onProgress: (Float) -> Unit): Int {
        require(access != Access.NONE) { "No access to ${dataDir(packageName)}" }
        return withStaging(packageName) { staging ->
            val source = if (access == Access.SHIZUKU) {
                shell("mkdir -p ${q(staging)} && cp -r ${q(dataDir(packageName))}/. ${q(staging)}/")
                staging
            } else dataDir(packageName)
            val files = source.walkTopDown().filter { it.isFile }.toList()
            if (files.isEmpty()) return@withStaging 0
            val output = context.contentResolver.openOutputStream(target, "wt") ?: throw IOException("Cannot write $target")
            ZipOutputStream(output).use { zip ->
                files.forEachIndexed { index, file ->
                    zip.putNextEntry(ZipEntry(file.relativeTo(source).invariantSeparatorsPath))
                    file.inputStream().use { it.copyTo(zip) }
                    zip.closeEntry()
                    onProgress((index + 1f) / files.size)
                }
            }
            files.size
        }
    }

    /** Replaces the game's saves with those zipped in [source]; the number of files restored, 0 when it holds none. */
    fun import(context: Context, packageName: String, access: Access, source: Uri, onProgress: (Float) -> Unit): Int {
        require(access != Access.NONE) { "No access to ${dataDir(packageName)}" }
        return withStaging(packageName) { staging ->
            val total = ZipInputStream(open(context, source)).use { zip -> generateSequence { zip.nextEntry }.count { !it.isDirectory } }
            if (total == 0) return@withStaging 0
            var done = 0
            ZipInputStream(open(context, source)).use { zip ->
                for (entry in generateSequence { zip.nextEntry }) {
                    val dest = File(staging, entry.name).canonicalFile
                    // An entry naming a place outside the folder ("../x") is refused, not followed.
                    if (!dest.toPath().startsWith(staging.canonicalFile.toPath()) || dest == staging.canonicalFile) throw IOException("Bad entry ${entry.name}")
                    if (entry.isDirectory) { dest.mkdirs(); continue }
                    dest.parentFile?.mkdirs()
                    dest.outputStream().use { zip.copyTo(it) }
                    onProgress(++done / total.toFloat() * 0.9f)
                }
            }
            val data = dataDir(packageName)
            if (access == Access.SHIZUKU) {
                shell("rm -rf ${q(data)} && mkdir -p ${q(data)} && cp -r ${q(staging)}/. ${q(data)}/")
            } else {
                if (data.exists() && !data.deleteRecursively()) throw IOException("Cannot clear $data")
                if (!staging.copyRecursively(data, overwrite = true)) throw IOException("Cannot write $data")
            }
            onProgress(1f)
            done
        }
    }

    private fun open(context: Context, uri: Uri) = context.contentResolver.openInputStream(uri) ?: throw IOException("Cannot read $uri")

    private fun <T> withStaging(packageName: String, block: (File) -> T): T {
        val staging = stagingDir(packageName)
        staging.deleteRecursively()
        staging.mkdirs()
        try { return block(staging) } finally { staging.deleteRecursively() }
    }

    /** Runs [command] as Shizuku's shell user and returns its output; throws with its error output when it fails. */
    private fun shell(command: String): String {
        val service = IShizukuService.Stub.asInterface(Shizuku.getBinder()) ?: throw IOException("Shizuku is not running")
        val process = service.newProcess(arrayOf("sh", "-c", command), null, null)
        try {
            val output = ParcelFileDescriptor.AutoCloseInputStream(process.inputStream).use { it.readBytes().decodeToString() }
            val code = process.waitFor()
            if (code != 0) {
                val error = runCatching { ParcelFileDescriptor.AutoCloseInputStream(process.errorStream).use { it.readBytes().decodeToString() } }.getOrDefault("")
                throw IOException("Shizuku shell exited with $code: ${error.trim()}")
            }
            return output
        } finally { process.destroy() }
    }

    private fun q(file: File) = "'" + file.absolutePath.replace("'", "'\\''") + "'"
}
