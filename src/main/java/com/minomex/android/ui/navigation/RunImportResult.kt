/*
 * Reports an import outcome. A non-null ModpackMeta increments modpackRefreshKey so anything keyed
 * on it recomposes, while null shows a short invalid-archive toast.
 */
package com.minomex.android.ui.navigation

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.minomex.android.R
import com.minomex.android.modpack.ModpackMeta

internal fun runImportResult(
    imported: ModpackMeta?,
    context: Context,
    modpackRefreshKey: MutableState<Int>
) {
    if (imported != null) {
        modpackRefreshKey.value = modpackRefreshKey.value + 1
    } else {
        Toast.makeText(context, context.getString(R.string.modpack_invalid_archive), Toast.LENGTH_SHORT).show()
    }
}
