/*
 * Holds the arguments for the save confirmation dialog and, when invoked as a composable, passes
 * them unchanged and in the same order to SaveConfirmationDialogContent.
 */
package com.minomex.android.ui.screens

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

class SaveConfirmationDialogBody(
    val confirmation: SaveConfirmation,
    val scope: CoroutineScope,
    val isBusy: Boolean,
    val context: Context,
    val path: String,
    val isImport: Boolean,
    val statusState: MutableState<*>,
    val progressState: MutableState<*>,
    val resultState: MutableState<*>,
    val messageState: MutableState<*>,
    val confirmState: MutableState<*>,
) {
    /**
     * isBusy, path and isImport are values fixed at construction, so a new instance is needed to
     * show changed values. The MutableState fields are references to shared holders.
     */
    @Composable
    operator fun invoke() {
        SaveConfirmationDialogContent(confirmation, scope, isBusy, context, path, isImport, statusState, progressState, resultState, messageState, confirmState)
    }
}
