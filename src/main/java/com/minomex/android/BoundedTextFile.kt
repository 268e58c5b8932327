/*
 * Reads at most the last 256 KiB of a file as UTF-8 text, dropping a partial first line and stray
 * continuation bytes when the window starts inside the file, and flags whether the file was cut.
 * The one-shot read recomputes this window each call. Follower keeps the window across polls. When
 * the file grew in place, confirmed by comparing the window's first bytes with the file, it reads
 * only the appended bytes. Otherwise it rereads the tail. Sizes are formatted with 1024-based
 * units.
 */
package com.minomex.android

import java.io.File
import java.io.RandomAccessFile
import java.util.Locale

object BoundedTextFile {
    const val LIMIT_BYTES: Long = 256L * 1024L

    data class Snapshot(val text: String, val truncated: Boolean, val fileLength: Long, val exists: Boolean)

    fun read(file: File, limitBytes: Long = LIMIT_BYTES): Snapshot {
        if (!file.isFile) return Snapshot("", false, 0L, false)
        val length = file.length()
        /**
         * Reading from offset 0 cannot start mid-line, so no line is dropped.
         */
        if (length <= limitBytes) {
            val text = if (length == 0L) "" else decodeTail(readRange(file, 0, length), skipPartialLine = false)
            return Snapshot(text, false, length, true)
        }

        /**
         * A 300000-byte file with the 262144-byte limit starts reading at offset 37856.
         */
        val start = length - limitBytes
        val bytes = readRange(file, start, length)
        val droppedPartialLine = startsMidLine(file, start)
        val text = decodeTail(bytes, skipPartialLine = droppedPartialLine)
        return Snapshot(text, true, length, true)
    }

    /** Reads `[start, endExclusive)`, capped at 256 KiB. */
    fun readRange(file: File, start: Long, endExclusive: Long): ByteArray {
        if (endExclusive <= start) return ByteArray(0)
        // The count is capped at LIMIT_BYTES, and the loop stops at end of file, so the result can
        // be shorter than requested.
        val count = minOf(endExclusive - start, LIMIT_BYTES).toInt()
        return RandomAccessFile(file, "r").use { raf ->
            raf.seek(start.coerceAtLeast(0))
            val buffer = ByteArray(count)
            var read = 0
            while (read < count) {
                val result = raf.read(buffer, read, count - read)
                if (result < 0) break
                read += result
            }
            if (read == count) buffer else buffer.copyOf(read)
        }
    }

    fun startsMidLine(file: File, start: Long): Boolean {
        if (start <= 0L) return false
        val previous = readRange(file, start - 1L, start)
        // A missing previous byte, as when the file shrank, counts as mid-line.
        return previous.isEmpty() || previous[0] != '\n'.code.toByte()
    }

    /**
     * Converts a bounded byte window to UTF-8. When [skipPartialLine] is set, a partial
     * leading line and any continuation bytes left by a byte-boundary seek are dropped.
     */
    fun decodeTail(bytes: ByteArray, skipPartialLine: Boolean): String {
        // Passing maxBytes equal to the size trims nothing; only line and character alignment
        // applies.
        val aligned = if (skipPartialLine) tailBytes(bytes, maxBytes = bytes.size, skipPartialLine = true) else bytes
        if (aligned.isEmpty()) return ""
        return String(aligned, Charsets.UTF_8)
    }

    fun formatByteCount(bytes: Long): String {
        // Negative input is shown as 0 B; Locale.US keeps a dot decimal, so 1536 gives "1.5 KB".
        val safe = bytes.coerceAtLeast(0L)
        if (safe < 1024L) return "$safe B"
        val kilobytes = safe / 1024.0
        if (kilobytes < 1024.0) return String.format(Locale.US, "%.1f KB", kilobytes)
        val megabytes = kilobytes / 1024.0
        if (megabytes < 1024.0) return String.format(Locale.US, "%.1f MB", megabytes)
        return String.format(Locale.US, "%.1f GB", megabytes / 1024.0)
    }

    private fun tailBytes(bytes: ByteArray, maxBytes: Int, skipPartialLine: Boolean): ByteArray {
        if (bytes.isEmpty()) return bytes
        var result = if (bytes.size > maxBytes) bytes.copyOfRange(bytes.size - maxBytes, bytes.size) else bytes
        var offset = 0
        if (skipPartialLine) {
            val firstLine = result.indexOf('\n'.code.toByte())
            // A newline is skipped past only if it is not the last byte, so a window with no inner
            // newline keeps its partial line rather than becoming empty.
            if (firstLine in 0 until (result.lastIndex)) offset = firstLine + 1
        }
        // Bytes of the form 10xxxxxx are UTF-8 continuation bytes; skipping them makes decoding
        // start on a character boundary.
        while (offset < result.size && (result[offset].toInt() and 0xC0) == 0x80) offset++
        if (offset == 0) return result
        return if (offset >= result.size) ByteArray(0) else result.copyOfRange(offset, result.size)
    }

    /**
     * Maintains the same bounded UTF-8 window as [read] while polling the live
     * tail. Append-only growth reads only new bytes; truncation, replacement,
     * or any window mismatch falls back to a full bounded read.
     */
    class Follower(private val limitBytes: Long = LIMIT_BYTES) {
        private var path: String? = null
        /**
         * File length at the last read; -1 means no state, forcing a full read.
         */
        private var consumed = -1L
        /**
         * Aligned bytes that end at offset consumed in the file.
         */
        private var window = ByteArray(0)
        private var snapshot = Snapshot("", false, 0L, false)

        /**
         * Synchronized so concurrent polls cannot interleave updates to the four fields.
         */
        fun read(file: File): Snapshot = synchronized(this) {
            if (!file.isFile) {
                reset()
                return snapshot
            }

            val length = file.length()
            // A different path, no state, a shrunken file or changed window bytes mean the file
            // was replaced or rewritten.
            if (path != file.absolutePath || consumed < 0 || length < consumed || !windowMatches(file)) {
                return replaceTail(file, length)
            }
            if (length == consumed) return snapshot

            val growth = length - consumed
            // Growth larger than the window would push out every kept byte, so a fresh tail read
            // is used.
            if (growth > limitBytes) return replaceTail(file, length)

            val appended = readRange(file, consumed, length)
            val combined = if (window.isEmpty()) appended else window + appended
            val keepBytes = limitBytes.toInt()
            // Like startsMidLine, the byte just before the kept last keepBytes decides whether the
            // cut lands on a line boundary.
            val droppedPartialLine = combined.size > keepBytes &&
                combined[combined.size - keepBytes - 1] != '\n'.code.toByte()
            return store(file, length, combined, droppedPartialLine)
        }

        private fun windowMatches(file: File): Boolean {
            if (window.isEmpty()) return true
            val start = consumed - window.size
            if (start < 0) return false
            // Only the first 64 bytes at most are compared.
            val checkLength = minOf(64, window.size).toLong()
            val current = readRange(file, start, start + checkLength)
            if (current.size.toLong() != checkLength) return false
            for (index in current.indices) if (current[index] != window[index]) return false
            return true
        }

        private fun replaceTail(file: File, length: Long): Snapshot {
            // An empty file still exists, so it is recorded as state at length 0.
            if (length == 0L) {
                path = file.absolutePath
                consumed = 0L
                window = ByteArray(0)
                snapshot = Snapshot("", false, 0L, true)
                return snapshot
            }

            val start = if (length > limitBytes) length - limitBytes else 0L
            val combined = readRange(file, start, length)
            return store(file, length, combined, droppedPartialLine = start > 0L && startsMidLine(file, start))
        }

        private fun store(
            file: File,
            length: Long,
            combined: ByteArray,
            droppedPartialLine: Boolean
        ): Snapshot {
            val aligned = tailBytes(
                bytes = combined,
                maxBytes = limitBytes.toInt(),
                skipPartialLine = droppedPartialLine
            )
            path = file.absolutePath
            consumed = length
            // The aligned bytes are stored so the next windowMatches compares against what was
            // actually kept.
            window = aligned
            snapshot = Snapshot(
                text = decodeTail(aligned, skipPartialLine = false),
                truncated = length > limitBytes,
                fileLength = length,
                exists = true
            )
            return snapshot
        }

        private fun reset() {
            path = null
            consumed = -1L
            window = ByteArray(0)
            snapshot = Snapshot("", false, 0L, false)
        }
    }
}
