/*
 * Shows a short toast with fixed text saying that an export failed.
 */
package com.minomex.android.ui.navigation

import android.content.Context
import android.widget.Toast

internal fun showExportFailedToast(context: Context) {
    Toast.makeText(context, "Export failed", Toast.LENGTH_SHORT).show()
}
