package com.minomex.android.ui.navigation

import android.widget.Toast

import com.minomex.android.R

/**
 * Generic message with no detail on which file failed or why.
 */
internal fun showImportFailedToast(context: android.content.Context) {
    Toast.makeText(context, context.getString(R.string.import_failed), Toast.LENGTH_SHORT).show()
}
