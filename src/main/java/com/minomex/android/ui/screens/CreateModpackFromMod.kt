package com.minomex.android.ui.screens

import android.graphics.Bitmap
import com.minomex.android.market.MarketInstaller
import com.minomex.android.market.MarketMod
import com.minomex.android.modpack.ModpackManager
import java.io.File
import java.nio.file.Files
import org.json.JSONObject

/**
 * Creates a new modpack holding the prepared plugins of a market mod; returns the created name,
 * or null when the name is unusable or taken. The modpack is imported from a folder holding only its
 * modpack.json, then the plugins are added the way a scan adds them.
 */
internal fun createModpackFromMod(
    modpackManager: ModpackManager,
    packageName: String,
    name: String,
    packGameVersion: String,
    createShortcut: Boolean,
    bitmap: Bitmap?,
    plugins: MarketInstaller.PreparedKind.Plugins,
    item: MarketMod,
): String? {
    val normalized = modpackManager.normalizeModpackName(name)
    if (normalized.isBlank() || modpackManager.listModpacks(packageName).any { it.name == normalized }) return null
    val staging = Files.createTempDirectory("market-modpack").toFile()
    try {
        File(staging, "plugins").mkdirs()
        File(staging, "modpack.json").writeText(
            JSONObject().put("name", normalized).put("gameVersion", packGameVersion).put("createShortcut", createShortcut).toString(2),
        )
        val created = modpackManager.importModpackFromDirectory(packageName, staging, normalized, overwrite = false).name
        modpackManager.addScannedPlugins(packageName, created, plugins.dlls, plugins.scanRoot, item.modName.ifBlank { item.englishName })
        if (bitmap != null) modpackManager.saveModpackIcon(packageName, created, bitmap, "png")
        return created
    } finally {
        staging.deleteRecursively()
    }
}
