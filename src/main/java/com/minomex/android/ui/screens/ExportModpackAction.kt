/*
 * Captures everything one export needs so it can be used wherever a () -> Unit is expected;
 * invoking it passes all nine fields, unchanged and in declared order, to
 * exportModpackToDownloads.
 */
package com.minomex.android.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackManager
import kotlinx.coroutines.CoroutineScope

/**
 * exportProgress, exportJob, exported and sortOpen are all MutableState<*>, so the compiler cannot
 * catch a swap among them.
 */
public class ExportModpackAction(
    public val scope: CoroutineScope,
    public val context: Context,
    public val manager: ModpackManager,
    public val packageName: String,
    public val modpackName: String,
    public val exportProgress: MutableState<*>,
    public val exportJob: MutableState<*>,
    public val exported: MutableState<*>,
    public val sortOpen: MutableState<*>
) : Function0<Unit> {
    /**
     * packageName and modpackName are both String, so their order must match exportModpackToDownloads.
     */
    override fun invoke(): Unit = exportModpackToDownloads(scope, context, manager, packageName, modpackName, exportProgress, exportJob, exported, sortOpen)
}
