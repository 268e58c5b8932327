/*
 * Wraps onSaveImportConfirm as a no-argument click callback that captures its state holders, scope
 * and mode flags.
 */
package com.minomex.android.ui.screens

import android.content.Context

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

class SaveImportConfirmClick(
    val confirmState: MutableState<*>,
    val context: Context,
    val path: String,
    val scope: CoroutineScope,
    val progressState: MutableState<*>,
    val resultState: MutableState<*>,
    val errorState: MutableState<*>,
    val isShizuku: Boolean,
    val isSaf: Boolean,
    val statusState: MutableState<*>,
) : () -> Any? {
    /**
     * Returns whatever onSaveImportConfirm returns, which fits the () -> Any? type this class
     * implements.
     */
    override fun invoke(): Any? = onSaveImportConfirm(confirmState, context, path, scope, progressState, resultState, errorState, isShizuku, isSaf, statusState)
}
