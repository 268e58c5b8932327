package com.minomex.android.market

import java.io.File

/**
 * Downloads a market mod and prepares it for installation: plugin DLLs to add to a modpack, or a
 * modpack archive to import.
 */
object MarketInstaller {

    /** What a prepared download turned out to be. */
    sealed class PreparedKind {
        /** Plugin DLLs found under [scanRoot], to be added to a modpack. */
        data class Plugins(
            val dlls: List<File>,
            val scanRoot: File,
        ) : PreparedKind()

        /** A whole modpack archive, to be imported as a modpack. */
        data class Modpack(
            val archive: File,
        ) : PreparedKind()
    }

    /** One progress report; [total] is not positive while the size is unknown. */
    data class Progress(
        val phase: Phase,
        val downloaded: Long,
        val total: Long,
    ) {
        enum class Phase { Downloading, Extracting }
    }

    internal fun fallbackFileName(mod: MarketMod): String = TODO("[market]")

    internal fun parseContentDisposition(header: String?): String? = TODO("[market]")

    internal fun fileNameFromUrl(url: String): String? = TODO("[market]")

    internal fun sanitizeFileName(name: String, fallback: String): String = TODO("[market]")

    internal fun maybeRenameByMagic(file: File): File = TODO("[market]")

    /** Deletes an install's work directory; null does nothing. */
    fun cleanup(workDir: File?) {
        workDir?.deleteRecursively()
    }
}
