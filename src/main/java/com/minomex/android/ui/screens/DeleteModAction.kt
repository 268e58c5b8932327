/*
 * Click handler that stores its mod in the shared state, marking that mod as pending deletion.
 */
package com.minomex.android.ui.screens

import androidx.compose.runtime.MutableState

import com.minomex.android.modpack.ModpackMod

internal class DeleteModAction(
    private val mod: ModpackMod,
    private val modPendingDelete: MutableState<ModpackMod?>,
) : () -> Unit {
    override fun invoke() {
        modPendingDelete.value = mod
    }
}
