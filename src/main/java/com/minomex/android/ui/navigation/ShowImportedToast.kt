/*
 * Bumps the refresh key so the list reloads, then shows a short toast with the imported count
 * against the number of files chosen.
 */
package com.minomex.android.ui.navigation

import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.minomex.android.R

internal fun showImportedToast(
    context: android.content.Context,
    importedCount: kotlin.jvm.internal.Ref.IntRef,
    files: List<java.io.File>,
    modpackRefreshKey: MutableState<Int>,
) {
    // Bumping the key makes the modpack list reload.
    modpackRefreshKey.value = modpackRefreshKey.value + 1
    // 3 imported out of 4 files fills the string with 3 and 4.
    Toast.makeText(
        context,
        context.getString(
            R.string.modpack_scan_downloads_imported,
            importedCount.element,
            files.size,
        ),
        Toast.LENGTH_SHORT,
    ).show()
}
