package com.minomex.android.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackManager
import kotlinx.coroutines.CoroutineScope

/**
 * Takes no arguments, so it fits wherever a () -> Unit is expected.
 */
public class ExportModpackAction(
    public val part0: CoroutineScope,
    public val part1: Context,
    public val part2: ModpackManager,
    public val part3: String,
    public val part4: String,
    public val part5: MutableState<*>,
    public val part6: MutableState<*>,
    public val part7: MutableState<*>,
    public val part8: MutableState<*>
) : Function0<Unit> {
    /**
     * part3 and part4 are both String, so their order must match exportModpackToDownloads.
     */
    override fun invoke(): Unit = exportModpackToDownloads(part0, part1, part2, part3, part4, part5, part6, part7, part8)
}
