package com.minomex.android.ui.navigation

import android.content.Context
import android.widget.Toast

internal fun showImportFailedToast(context: Context) {
    // Hard-coded text, unlike the string resource used for invalid archives. Toast needs a Looper
    // thread, normally main.
    Toast.makeText(context, "Import failed", Toast.LENGTH_SHORT).show()
}
