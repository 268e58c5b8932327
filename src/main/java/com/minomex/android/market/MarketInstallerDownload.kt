/*
 * Streams an HTTP response body into a temporary file in downloadDir and reports progress through
 * onProgress. It then moves the file to its final name and returns what maybeRenameByMagic gives
 * for it. The name comes from Content-Disposition, else from the connection's final URL or the
 * given url, else from the mod's fallback, and is always passed through sanitizeFileName.
 * Cancellation is checked before each read, and a cancelled or failed transfer deletes the
 * temporary file.
 */
package com.minomex.android.market

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun downloadToDirBody(
    conn: HttpURLConnection,
    expectedSize: Long,
    mod: MarketMod,
    url: String,
    downloadDir: File,
    onProgress: suspend (MarketInstaller.Progress) -> Unit,
): File {
    // Content-Length when positive, else expectedSize; if neither is positive, progress is
    // reported by bytes rather than by percent.
    val total = conn.contentLengthLong.takeIf { it > 0 } ?: expectedSize
    val fallbackName = MarketInstaller.fallbackFileName(mod)
    val headerName = MarketInstaller.parseContentDisposition(
        conn.getHeaderField("Content-Disposition"),
    )
    val name = MarketInstaller.sanitizeFileName(
        headerName
            ?: MarketInstaller.fileNameFromUrl(conn.url?.toString() ?: url)
            ?: fallbackName,
        fallbackName,
    )
    val target = File(downloadDir, name)
    target.parentFile?.mkdirs()
    // Writing beside the target under a .tmp suffix keeps a partial download from ever sitting
    // under the final name.
    val temp = File(target.absolutePath + ".tmp")
    if (temp.exists()) temp.delete()
    try {
        conn.inputStream.use { input ->
            FileOutputStream(temp).use { output ->
                val buffer = ByteArray(65536)
                var downloaded = 0L
                var lastReportedPercent = -1
                var lastReportedBytes = 0L
                while (true) {
                    coroutineContext.ensureActive()
                    val read = input.read(buffer)
                    if (read < 0) break
                    output.write(buffer, 0, read)
                    downloaded += read.toLong()
                    // Integer percent, so 150000 of 1000000 bytes gives 15 and the next report
                    // waits for 16.
                    val percent = if (total > 0) ((downloaded * 100L) / total).toInt() else -1
                    // Сообщаем о каждом новом проценте или каждые 256 КиБ, если размер неизвестен
                    val shouldReport = if (percent >= 0) {
                        percent != lastReportedPercent
                    } else {
                        downloaded - lastReportedBytes >= 262144L
                    }
                    if (shouldReport) {
                        onProgress(
                            MarketInstaller.Progress(
                                MarketInstaller.Progress.Phase.Downloading,
                                downloaded,
                                total,
                            ),
                        )
                        lastReportedPercent = percent
                        lastReportedBytes = downloaded
                    }
                }
                // The final report raises total to downloaded, so an unknown size of -1 with 5000
                // bytes read ends as 5000 of 5000.
                onProgress(
                    MarketInstaller.Progress(
                        MarketInstaller.Progress.Phase.Downloading,
                        downloaded,
                        maxOf(total, downloaded),
                    ),
                )
            }
        }
    } catch (e: CancellationException) {
        temp.delete()
        throw e
    } catch (e: IOException) {
        temp.delete()
        // In a cancelled coroutine this throws CancellationException in place of the IOException.
        coroutineContext.ensureActive()
        throw e
    }
    coroutineContext.ensureActive()
    if (temp.length() <= 0L) {
        temp.delete()
        throw IOException("Downloaded file is empty")
    }
    if (target.exists()) target.delete()
    // When renameTo returns false, copying then deleting gives the same result.
    if (!temp.renameTo(target)) {
        temp.copyTo(target, overwrite = true)
        temp.delete()
    }

    return MarketInstaller.maybeRenameByMagic(target)
}
