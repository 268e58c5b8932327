/*
 * Adapts onSaveImportActivityResult into an (ActivityResult) -> Unit callback by capturing every
 * argument except the activity result itself.
 */
package com.minomex.android.ui.screens

import android.content.Context

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

class SaveImportActivityResultHandler(
    val context: Context,
    val scope: CoroutineScope,
    val pathState: MutableState<*>,
    val statusState: MutableState<*>,
    val isImport: Boolean,
    val path: String,
    val canWrite: Boolean,
    val confirmState: MutableState<*>,
) : (ActivityResult) -> Unit {
    /**
     * Only the ActivityResult changes between calls, and it goes last, after the fixed arguments.
     */
    override fun invoke(result: ActivityResult) {
        onSaveImportActivityResult(context, scope, pathState, statusState, isImport, path, canWrite, confirmState, result)
    }
}
