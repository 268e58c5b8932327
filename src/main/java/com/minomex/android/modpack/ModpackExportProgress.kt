package com.minomex.android.modpack

/** Progress of a modpack export: files written so far out of [totalFiles]. */
data class ModpackExportProgress(
    val writtenFiles: Int,
    val totalFiles: Int,
)
