/*
 * Holds the arguments for the save import picker list item and composes SaveImportPickerItem with
 * them inside the LazyItemScope given at call time.
 */
package com.minomex.android.ui.screens

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class SaveImportPickerItemContent(
    val canWrite: Boolean,
    val canRead: Boolean,
    val isBusy: Boolean,
    val launcher: ManagedActivityResultLauncher<*, *>,
    val path: String,
    val context: Context,
    val statusState: MutableState<*>,
) {
    /**
     * canWrite, canRead and isBusy are fixed at construction, while statusState is a shared holder
     * passed by reference.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SaveImportPickerItem(canWrite, canRead, isBusy, launcher, path, context, statusState, scope)
    }
}
