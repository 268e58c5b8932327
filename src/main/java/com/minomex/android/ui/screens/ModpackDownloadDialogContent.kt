package com.minomex.android.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackManager
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4

/**
 * Binds the arguments of modpackDownloadDialog. text and text1 become initialUrl and initialName.
 */
class ModpackDownloadDialogContent(
    val text: String,
    val text1: String,
    val manager: ModpackManager,
    val onConfirm: Function4<*, *, *, *, *>,
    val state: MutableState<ModpackDownloadData?>,
    val state1: MutableState<String?>,
    val state2: MutableState<String?>,
    val state3: MutableState<Int?>
) : Function2<Composer, Int, Any?> {
    override operator fun invoke(composer: Composer, changed: Int): Any? {
        // state1 and state2 are both MutableState<String?>, so swapping them would still compile.
        // Keep errorCode and url matched to the right fields.
        return modpackDownloadDialog(
            initialUrl = text,
            initialName = text1,
            manager = manager,
            onConfirm = onConfirm,
            data = state,
            errorCode = state1,
            url = state2,
            progressMg = state3,
            composer = composer,
            changed = changed,
        )
    }
}
