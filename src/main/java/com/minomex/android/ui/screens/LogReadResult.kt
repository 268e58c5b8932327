/*
 * Describes one log read; the defaults mean an empty, nonexistent, untruncated file with no error.
 */
package com.minomex.android.ui.screens

internal data class LogReadResult(
    val content: String = "",
    val exists: Boolean = false,
    val truncated: Boolean = false,
    val fileLength: Long = 0,
    val error: String? = null,
)
