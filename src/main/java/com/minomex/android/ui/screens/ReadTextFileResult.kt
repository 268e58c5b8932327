/*
 * Wraps BoundedTextFile.read so any exception it throws becomes a failed Result instead of
 * propagating.
 */
package com.minomex.android.ui.screens

import com.minomex.android.BoundedTextFile
import java.io.File

internal fun readTextFileResult(file: File): Result<BoundedTextFile.Snapshot> {
    return runCatching { BoundedTextFile.read(file) }
}
