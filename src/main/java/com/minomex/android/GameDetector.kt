package com.minomex.android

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
}
