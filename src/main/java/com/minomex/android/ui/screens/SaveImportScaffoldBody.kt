/*
 * Holds the full save import screen state and composes SaveImportScaffoldContent with it, adding
 * the scaffold's padding. Plain flags and path are fixed at construction, and the MutableState
 * fields are shared holders passed through by reference.
 */
package com.minomex.android.ui.screens

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

class SaveImportScaffoldBody(
    val path: String,
    val canWrite: Boolean,
    val canRead: Boolean,
    val isBusy: Boolean,
    val launcher: ManagedActivityResultLauncher<*, *>,
    val context: Context,
    val isExporting: Boolean,
    val scope: CoroutineScope,
    val isShizuku: Boolean,
    val isImport: Boolean,
    val statusState: MutableState<*>,
    val progressState: MutableState<*>,
    val resultState: MutableState<*>,
    val messageState: MutableState<*>,
    val confirmState: MutableState<*>,
    val pathState: MutableState<*>,
    val busyState: MutableState<*>,
) {
    /**
     * The scaffold supplies paddingValues, which go last after the captured arguments.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        SaveImportScaffoldContent(path, canWrite, canRead, isBusy, launcher, context, isExporting, scope, isShizuku, isImport, statusState, progressState, resultState, messageState, confirmState, pathState, busyState, paddingValues)
    }
}
