/*
 * Adapts a two-argument toggle callback into a one-argument one by fixing the mod.
 */
package com.minomex.android.ui.screens

import com.minomex.android.modpack.ModpackMod

internal class ModToggleAction(
    private val onToggleMod: (ModpackMod, Boolean) -> Unit,
    private val mod: ModpackMod,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) = onToggleMod(mod, enabled)
}
