/*
 * Pairs a modpack's mod list with its configuration files.
 */
package com.minomex.android.modpack

import java.io.File

data class ModpackDetails(
    val mods: List<ModpackMod>,
    val configFiles: List<File>,
)
