package com.minomex.android.modpack

/** A modpack as stored in its `modpack.json`; an empty [gameVersion] means any game version. */
data class ModpackMeta(
    val name: String,
    val gameVersion: String = "",
    val createShortcut: Boolean = false,
)
