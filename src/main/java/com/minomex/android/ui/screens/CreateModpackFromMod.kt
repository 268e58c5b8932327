package com.minomex.android.ui.screens

import android.graphics.Bitmap
import com.minomex.android.market.MarketInstaller
import com.minomex.android.market.MarketMod
import com.minomex.android.modpack.ModpackManager

/**
 * Creates a new modpack holding the prepared plugins of a market mod; returns the created name,
 * or null when creation failed.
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
): String? = TODO("[market]")
