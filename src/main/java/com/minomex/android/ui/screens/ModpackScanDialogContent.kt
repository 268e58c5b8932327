package com.minomex.android.ui.screens

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackManager
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4

/**
 * Binds the arguments of modpackScanDialog. text, text1 and text2 map to folderLabel,
 * initialProgress and initialName.
 */
class ModpackScanDialogContent(
    val text: String,
    val text1: String,
    val text2: String,
    val manager: ModpackManager,
    val context: Context,
    val onConfirm: Function4<*, *, *, *, *>,
    val launcher: ManagedActivityResultLauncher<*, *>,
    val state: MutableState<String?>,
    val state1: MutableState<ModpackScanData?>,
    val state2: MutableState<Int?>,
    val state3: MutableState<String?>,
    val state4: MutableState<Int?>
) : Function2<Composer, Int, Any?> {
    override operator fun invoke(composer: Composer, changed: Int): Any? {
        // state and state3 are both MutableState<String?>, and state2 and state4 are both
        // MutableState<Int?>. A swapped pair still compiles, so keep this named mapping in step.
        return modpackScanDialog(
            folderLabel = text,
            initialProgress = text1,
            initialName = text2,
            manager = manager,
            context = context,
            onConfirm = onConfirm,
            folderLauncher = launcher,
            scanError = state,
            scanData = state1,
            progressMg = state2,
            scanProgressMg = state3,
            treeUri = state4,
            composer = composer,
            changed = changed,
        )
    }
}
