/*
 * Turns a picked file's Uri into a call to onModpackFilePicked, passing along the manager,
 * context, missingName and the state holders stored here.
 */
package com.minomex.android.ui.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackManager
import java.util.UUID
import kotlin.jvm.functions.Function1

class ModpackFilePickedCallback(
    val pickedId: MutableState<UUID?>,
    val context: Context,
    val manager: ModpackManager,
    val missingName: String,
    val pickCount: MutableIntState
) : Function1<Uri?, Any?> {
    /**
     * A null uri is passed on unchanged; this class does not check it.
     */
    override operator fun invoke(uri: Uri?): Any? {
        return onModpackFilePicked(
            manager = manager,
            context = context,
            pickedId = pickedId,
            missingName = missingName,
            pickCount = pickCount,
            uri = uri,
        )
    }
}
