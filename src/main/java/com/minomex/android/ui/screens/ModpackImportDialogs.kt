package com.minomex.android.ui.screens

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.minomex.android.modpack.ModpackManager
import java.io.File
import java.util.Locale
import java.util.UUID
import kotlin.jvm.functions.Function4

/** Modpack archives found by a Downloads scan, and the absolute paths chosen for import. */
data class ModpackScanData(
    val files: List<File>,
    val selectedPaths: Set<String>,
)

/** A modpack archive downloaded from a URL, waiting to be imported as [name]. */
data class ModpackDownloadData(
    val file: File,
    val name: String,
    val sizeBytes: Long,
)

/** Dialog that scans a folder (Downloads by default) for modpack archives to import. */
fun modpackScanDialog(
    folderLabel: String,
    initialProgress: String,
    initialName: String,
    manager: ModpackManager,
    context: Context,
    onConfirm: Function4<*, *, *, *, *>,
    folderLauncher: ManagedActivityResultLauncher<*, *>,
    scanError: MutableState<String?>,
    scanData: MutableState<ModpackScanData?>,
    progressMg: MutableState<Int?>,
    scanProgressMg: MutableState<String?>,
    treeUri: MutableState<Int?>,
    composer: Composer,
    changed: Int,
) {
    // TODO [modpacks]
}

/** Dialog that downloads a modpack archive from a URL. */
fun modpackDownloadDialog(
    initialUrl: String,
    initialName: String,
    manager: ModpackManager,
    onConfirm: Function4<*, *, *, *, *>,
    data: MutableState<ModpackDownloadData?>,
    errorCode: MutableState<String?>,
    url: MutableState<String?>,
    progressMg: MutableState<Int?>,
    composer: Composer,
    changed: Int,
) {
    // TODO [modpacks]
}

/** Handles a modpack file picked for import; a null [uri] means the picker was cancelled. */
fun onModpackFilePicked(
    manager: ModpackManager,
    ctx: Context,
    state: MutableState<UUID?>,
    missingName: String,
    progressMg: MutableIntState,
    uri: Uri?,
): Unit = TODO("[modpacks]")

/** Human-readable size such as "512 B", "1.5 KB" or "12.3 MB". */
internal fun formatDownloadFileSize(bytes: Long): String {
    if (bytes < 1024) return "$bytes B"
    val units = arrayOf("KB", "MB", "GB", "TB")
    var value = bytes / 1024.0
    var unit = 0
    while (value >= 1024 && unit < units.lastIndex) { value /= 1024; unit++ }
    return String.format(Locale.US, "%.1f %s", value, units[unit])
}
