/*
 * Imports a modpack from a scanned directory through ModpackManager, passing the fallback name and
 * overwrite flag through unchanged.
 */
package com.minomex.android.ui.screens

import com.minomex.android.modpack.ModpackManager
import com.minomex.android.modpack.ModpackMeta
import java.io.File

internal suspend fun importScannedModpack(
    manager: ModpackManager,
    packageName: String,
    scanRoot: File,
    fallbackName: String,
    overwrite: Boolean,
): ModpackMeta =
    manager.importModpackFromDirectory(packageName, scanRoot, fallbackName, overwrite)
