/*
 * Binds the manager, context, file launcher, texts and five MutableState holders for one
 * modpackScanDialog call. This lets the dialog be recomposed with a new Composer and Int while
 * sharing the same scan state.
 */
package com.minomex.android.ui.screens

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackManager
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4

/**
 * Binds the arguments of modpackScanDialog.
 */
class ModpackScanDialogContent(
    val folderLabel: String,
    val message: String,
    val emptyText: String,
    val manager: ModpackManager,
    val context: Context,
    val onConfirm: Function4<*, *, *, *, *>,
    val fileLauncher: ManagedActivityResultLauncher<*, *>,
    val scanError: MutableState<String?>,
    val scanData: MutableState<ModpackScanData?>,
    val scanRequest: MutableState<Int?>,
    val scanChecking: MutableState<String?>,
    val scanChecked: MutableState<Int?>
) : Function2<Composer, Int, Any?> {
    /**
     * Only composer and changed come from the caller. onConfirm and fileLauncher are
     * star-projected, so their types are not checked here. The state fields pass the holders
     * themselves, so each call sees the current values of scanError, scanData, scanRequest,
     * scanChecking and scanChecked.
     */
    override operator fun invoke(composer: Composer, changed: Int): Any? {
        return modpackScanDialog(
            folderLabel = folderLabel,
            message = message,
            emptyText = emptyText,
            manager = manager,
            context = context,
            onConfirm = onConfirm,
            fileLauncher = fileLauncher,
            scanError = scanError,
            scanData = scanData,
            scanRequest = scanRequest,
            scanChecking = scanChecking,
            scanChecked = scanChecked,
            composer = composer,
            changed = changed,
        )
    }
}
