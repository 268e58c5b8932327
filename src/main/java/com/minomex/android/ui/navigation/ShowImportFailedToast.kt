package com.minomex.android.ui.navigation

import android.content.Context
import android.widget.Toast

import com.minomex.android.R

/**
 * Generic message with no detail on which file failed or why.
 */
internal fun showImportFailedToast(context: Context) {
    // Toast needs a Looper thread, normally main.
    Toast.makeText(context, context.getString(R.string.import_failed), Toast.LENGTH_SHORT).show()
}
