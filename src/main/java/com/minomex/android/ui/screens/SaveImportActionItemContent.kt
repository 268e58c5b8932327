/*
 * Holds the arguments for the save import action list item and forwards them to
 * SaveImportActionItem, so the item can be passed around as one value and composed later inside a
 * lazy list.
 */
package com.minomex.android.ui.screens

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

class SaveImportActionItemContent(
    val canWrite: Boolean,
    val canRead: Boolean,
    val scope: CoroutineScope,
    val isExporting: Boolean,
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
     * The LazyItemScope of the item being composed is added as the last argument. Everything else
     * comes from the values captured at construction.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        SaveImportActionItem(canWrite, canRead, scope, isExporting, context, path, isImport, statusState, progressState, resultState, messageState, confirmState, itemScope)
    }
}
