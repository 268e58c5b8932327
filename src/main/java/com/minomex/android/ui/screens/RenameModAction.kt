/*
 * Click handler that stores its mod in the shared state, marking that mod as pending rename.
 */
package com.minomex.android.ui.screens

import androidx.compose.runtime.MutableState

import com.minomex.android.modpack.ModpackMod

internal class RenameModAction(
    private val mod: ModpackMod,
    private val modPendingRename: MutableState<ModpackMod?>,
) : () -> Unit {
    override fun invoke() {
        modPendingRename.value = mod
    }
}
