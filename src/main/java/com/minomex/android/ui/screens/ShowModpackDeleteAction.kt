/*
 * When invoked, stores this modpack's name in the shared state that selects which delete dialog is
 * shown.
 */
package com.minomex.android.ui.screens

import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackMeta

internal class ShowModpackDeleteAction(
  private val modpack: ModpackMeta,
  private val showDeleteDialog: MutableState<String?>,
) : () -> Unit {
  override fun invoke() {
    showDeleteDialog.value = modpack.name
  }
}
