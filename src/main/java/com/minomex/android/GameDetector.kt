package com.minomex.android

import android.content.Context
import android.content.pm.ApplicationInfo
import java.io.File
import java.util.zip.ZipFile

/**
 * Finds the installed supported games through the PackageManager.
 */
object GameDetector {

    /**
     * One installed supported game. versionName is the package's version name, empty when the
     * package declares none.
     */
    data class DetectedGame(
        val packageName: String,
        val label: String,
        val versionName: String,
    )

    /** The installed Unity games: packages whose APKs or native library folder hold libunity.so. */
    fun detect(context: Context): List<DetectedGame> {
        val pm = context.packageManager
        return pm.getInstalledApplications(0).filter { it.packageName != context.packageName && isUnityGame(it) }
            .map { app ->
                val info = pm.getPackageInfo(app.packageName, 0)
                DetectedGame(app.packageName, pm.getApplicationLabel(app).toString(), info.versionName.orEmpty())
            }.sortedBy { it.label }
    }

    private fun isUnityGame(app: ApplicationInfo): Boolean {
        if (app.nativeLibraryDir?.let { File(it, UNITY_LIBRARY).isFile } == true) return true
        val apks = listOfNotNull(app.sourceDir) + app.splitSourceDirs.orEmpty()
        return apks.any { apk ->
            runCatching { ZipFile(apk).use { zip -> zip.entries().asSequence().any { it.name.startsWith("lib/") && it.name.endsWith("/$UNITY_LIBRARY") } } }.getOrDefault(false)
        }
    }

    private const val UNITY_LIBRARY = "libunity.so"
}
