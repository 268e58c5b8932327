/*
 * Keeps the inputs of a modpackDownloadDialog call, mostly MutableState holders, so the dialog can
 * be recomposed with a new Composer while reading the same state objects.
 */
package com.minomex.android.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackManager
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4

/**
 * Binds the arguments of modpackDownloadDialog.
 */
class ModpackDownloadDialogContent(
    val urlLabel: String,
    val nameLabel: String,
    val manager: ModpackManager,
    val onConfirm: Function4<*, *, *, *, *>,
    val data: MutableState<ModpackDownloadData?>,
    val downloadError: MutableState<String?>,
    val url: MutableState<String?>,
    val downloadPercent: MutableState<Int?>
) : Function2<Composer, Int, Any?> {
    /**
     * The fields hold the MutableState objects rather than their values, so each call sees the
     * current data, downloadError, url and downloadPercent, not the values from when this object
     * was made.
     */
    override operator fun invoke(composer: Composer, changed: Int): Any? {
        return modpackDownloadDialog(
            urlLabel = urlLabel,
            nameLabel = nameLabel,
            manager = manager,
            onConfirm = onConfirm,
            data = data,
            downloadError = downloadError,
            url = url,
            downloadPercent = downloadPercent,
            composer = composer,
            changed = changed,
        )
    }
}
