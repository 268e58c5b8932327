/*
 * Wraps onSaveImportPickerClick as a no-argument click callback that captures the enabled and busy
 * flags, launcher, path, mode and context.
 */
package com.minomex.android.ui.screens

import android.content.Context

import androidx.activity.result.ActivityResultLauncher

class SaveImportPickerClick(
    val isEnabled: Boolean,
    val launcher: ActivityResultLauncher<*>,
    val path: String,
    val isBusy: Boolean,
    val isImport: Boolean,
    val context: Context,
) : () -> Any? {
    override fun invoke(): Any? = onSaveImportPickerClick(isEnabled, launcher, path, isBusy, isImport, context)
}
