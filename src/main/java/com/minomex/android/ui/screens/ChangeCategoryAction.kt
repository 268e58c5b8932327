/*
 * Click handler that stores its mod in the shared state, marking that mod as pending a category
 * change.
 */
package com.minomex.android.ui.screens

import androidx.compose.runtime.MutableState

import com.minomex.android.modpack.ModpackMod

internal class ChangeCategoryAction(
    private val mod: ModpackMod,
    private val modPendingCategory: MutableState<ModpackMod?>,
) : () -> Unit {
    override fun invoke() {
        modPendingCategory.value = mod
    }
}
