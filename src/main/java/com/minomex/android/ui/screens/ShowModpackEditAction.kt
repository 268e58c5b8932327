/*
 * When invoked, places this modpack in the shared state that selects which edit dialog is shown.
 */
package com.minomex.android.ui.screens

import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackMeta

internal class ShowModpackEditAction(
  private val modpack: ModpackMeta,
  private val showEditDialog: MutableState<ModpackMeta?>,
) : () -> Unit {
  override fun invoke() {
    showEditDialog.value = modpack
  }
}
