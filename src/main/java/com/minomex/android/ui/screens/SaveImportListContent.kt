/*
 * Acts as a LazyListScope builder that forwards its captured screen state to
 * saveImportListContent. Both the isBusy snapshot and the busyState holder are passed along, along
 * with pathState and the picker launcher.
 */
package com.minomex.android.ui.screens

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

class SaveImportListContent(
    val path: String,
    val canWrite: Boolean,
    val canRead: Boolean,
    val statusState: MutableState<*>,
    val isBusy: Boolean,
    val launcher: ManagedActivityResultLauncher<*, *>,
    val context: Context,
    val isExporting: Boolean,
    val scope: CoroutineScope,
    val progressState: MutableState<*>,
    val resultState: MutableState<*>,
    val messageState: MutableState<*>,
    val confirmState: MutableState<*>,
    val isImport: Boolean,
    val isReady: Boolean,
    val pathState: MutableState<*>,
    val busyState: MutableState<*>,
) : (LazyListScope) -> Unit {
    /**
     * The LazyListScope receiver of the list being built is passed as the final argument. Every
     * other argument keeps the value it had when this instance was created.
     */
    override fun invoke(listScope: LazyListScope) {
        saveImportListContent(path, canWrite, canRead, statusState, isBusy, launcher, context, isExporting, scope, progressState, resultState, messageState, confirmState, isImport, isReady, pathState, busyState, listScope)
    }
}
