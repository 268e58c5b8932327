/*
 * When invoked, records this modpack's name as the one whose icon is being edited, then opens a
 * picker limited to images. The name is set before launch, so it is already in place when a result
 * comes back.
 */
package com.minomex.android.ui.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackMeta

internal class PickModpackIconAction(
  private val modpack: ModpackMeta,
  private val imagePicker: ManagedActivityResultLauncher<String, Uri>,
  private val editingIconForModpack: MutableState<String?>,
) : () -> Unit {
  override fun invoke() {
    editingIconForModpack.value = modpack.name
    imagePicker.launch("image/*")
  }
}
