package com.minomex.android.market

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.net.URLDecoder
import java.util.zip.ZipFile
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext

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

        /** A whole modpack archive, to be imported as a modpack; [root] is its extracted folder holding modpack.json. */
        data class Modpack(
            val archive: File,
            val root: File,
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

    /** The download is neither a plugin DLL nor an archive holding a modpack or DLLs. */
    class UnsupportedArchiveException(name: String) : IOException("Unsupported download: $name")

    /**
     * Downloads [url] into [downloadDir]; the file is named by the server's Content-Disposition, else the
     * URL, else the mod, and renamed by its magic bytes. Cancelling the caller aborts the transfer.
     */
    suspend fun download(
        mod: MarketMod,
        url: String,
        expectedSize: Long,
        downloadDir: File,
        onProgress: suspend (Progress) -> Unit,
    ): File = withContext(Dispatchers.IO) {
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.connectTimeout = TIMEOUT_MS
        conn.readTimeout = TIMEOUT_MS
        try {
            // A blocking read ignores cancellation; the watchdog disconnects to end it.
            runCancellable(coroutineContext.job, onCancel = { conn.disconnect() }) {
                val code = conn.responseCode
                if (code !in 200..299) throw IOException("HTTP $code")
                downloadToDirBody(conn, expectedSize, mod, url, downloadDir, onProgress)
            }
        } finally {
            conn.disconnect()
        }
    }

    /**
     * Tells what [file] holds: a DLL is one plugin; a zip is extracted into [extractDir] and is a modpack
     * when it holds modpack.json (at its top or in its only folder), else the plugin DLLs inside it.
     */
    suspend fun prepare(file: File, extractDir: File, onProgress: suspend (Progress) -> Unit): PreparedKind =
        withContext(Dispatchers.IO) {
            when (file.extension.lowercase()) {
                "dll" -> PreparedKind.Plugins(listOf(file), file.parentFile ?: file)
                "zip" -> {
                    extract(file, extractDir, onProgress)
                    val top = extractDir.listFiles().orEmpty()
                    val root = extractDir.takeIf { File(it, MODPACK_JSON).isFile }
                        ?: top.singleOrNull()?.takeIf { it.isDirectory && File(it, MODPACK_JSON).isFile }
                    if (root != null) return@withContext PreparedKind.Modpack(file, root)
                    val dlls = extractDir.walkTopDown().filter { it.isFile && it.extension.equals("dll", ignoreCase = true) }
                        .sortedBy { it.path }.toList()
                    if (dlls.isEmpty()) throw UnsupportedArchiveException(file.name)
                    PreparedKind.Plugins(dlls, extractDir)
                }
                else -> throw UnsupportedArchiveException(file.name)
            }
        }

    private suspend fun extract(zipFile: File, dir: File, onProgress: suspend (Progress) -> Unit) {
        val root = dir.canonicalFile.apply { mkdirs() }
        ZipFile(zipFile).use { zip ->
            val entries = zip.entries().toList().filterNot { it.isDirectory }
            entries.forEachIndexed { i, entry ->
                coroutineContext.ensureActive()
                val target = File(root, entry.name).canonicalFile
                if (!target.path.startsWith(root.path + File.separator)) throw IOException("Entry outside the archive: ${entry.name}")
                target.parentFile?.mkdirs()
                zip.getInputStream(entry).use { input -> target.outputStream().use { input.copyTo(it) } }
                onProgress(Progress(Progress.Phase.Extracting, i + 1L, entries.size.toLong()))
            }
        }
    }

    /** A file name made from the mod's name, for a download that names none; safe and never blank. */
    internal fun fallbackFileName(mod: MarketMod): String {
        val name = listOf(mod.englishName, mod.modName, mod.id).firstOrNull { it.isNotBlank() }.orEmpty()
        return name.map { if (it.isLetterOrDigit() || it in "-_ .") it else '_' }.joinToString("")
            .trim().trim('.').take(MAX_NAME).ifBlank { "download" }
    }

    /** The file name a Content-Disposition header gives; RFC 5987 `filename*` wins over `filename`. */
    internal fun parseContentDisposition(header: String?): String? {
        if (header.isNullOrBlank()) return null
        val extended = Regex("""filename\*\s*=\s*([^']*)'[^']*'([^;\s]+)""", RegexOption.IGNORE_CASE).find(header)?.let {
            runCatching {
                URLDecoder.decode(it.groupValues[2].replace("+", "%2B"), it.groupValues[1].ifBlank { "UTF-8" })
            }.getOrNull()
        }
        val plain = Regex("""(?:^|;)\s*filename\s*=\s*(?:"((?:[^"\\]|\\.)*)"|([^;]*))""", RegexOption.IGNORE_CASE).find(header)?.let {
            it.groupValues[1].replace(Regex("""\\(.)"""), "$1").ifEmpty { it.groupValues[2].trim() }
        }
        return (extended ?: plain)?.takeIf { it.isNotBlank() }
    }

    /** The last path segment of [url] when it looks like a file name (has an extension). */
    internal fun fileNameFromUrl(url: String): String? {
        val path = runCatching { URI(url).path }.getOrNull() ?: url.substringBefore('?').substringBefore('#')
        val name = path.substringAfterLast('/')
        return name.takeIf { it.trim('.').contains('.') }
    }

    /**
     * A name safe as one file in the download folder: no folders, control or reserved characters,
     * no leading or trailing dots or spaces, at most [MAX_NAME] characters keeping the extension;
     * [fallback] when nothing is left.
     */
    internal fun sanitizeFileName(name: String, fallback: String): String {
        val cleaned = name.substringAfterLast('/').substringAfterLast('\\')
            .filter { it >= ' ' && it != '\u007f' && it !in "<>:\"|?*" }
            .trim().trim('.').trim()
        if (cleaned.length <= MAX_NAME) return cleaned.ifBlank { fallback }
        val ext = cleaned.substringAfterLast('.', "").takeIf { it.length in 1..10 }
        return if (ext == null) cleaned.take(MAX_NAME) else cleaned.take(MAX_NAME - ext.length - 1).trimEnd('.') + "." + ext
    }

    /**
     * Gives a zip (`PK\3\4`, `PK\5\6`) the extension .zip and a PE file (`MZ`) .dll when its name says
     * otherwise: a letters-only extension is replaced, any other name gets the extension added.
     */
    internal fun maybeRenameByMagic(file: File): File {
        val head = ByteArray(4)
        val n = file.inputStream().use { it.read(head) }
        val zip = n == 4 && head[0] == 'P'.code.toByte() && head[1] == 'K'.code.toByte() &&
            ((head[2].toInt() == 3 && head[3].toInt() == 4) || (head[2].toInt() == 5 && head[3].toInt() == 6))
        val pe = n >= 2 && head[0] == 'M'.code.toByte() && head[1] == 'Z'.code.toByte()
        val ext = if (zip) "zip" else if (pe) "dll" else return file
        if (file.extension.equals(ext, ignoreCase = true)) return file
        val base = if (file.extension.isNotEmpty() && file.extension.all { it.isLetter() }) file.nameWithoutExtension else file.name
        val target = File(file.parentFile, "$base.$ext")
        if (target.exists()) target.delete()
        if (!file.renameTo(target)) {
            file.copyTo(target, overwrite = true)
            file.delete()
        }
        return target
    }

    /** Deletes an install's work directory; null does nothing. */
    fun cleanup(workDir: File?) {
        workDir?.deleteRecursively()
    }

    private const val MODPACK_JSON = "modpack.json"
    private const val MAX_NAME = 120
    private const val TIMEOUT_MS = 15_000
}
