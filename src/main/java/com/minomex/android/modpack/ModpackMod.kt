package com.minomex.android.modpack

import java.io.File

/** A single mod of a modpack. */
data class ModpackMod(
    val file: File,
    val relativePath: String,
    val displayName: String,
    val enabled: Boolean = true,
    val category: String? = null,
    val sizeBytes: Long = 0L,
)
