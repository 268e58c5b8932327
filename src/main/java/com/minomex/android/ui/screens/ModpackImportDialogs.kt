package com.minomex.android.ui.screens

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.minomex.android.MinoMexLog
import com.minomex.android.R
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.modpack.PeekedModpackInfo
import com.minomex.android.ui.navigation.displayName
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.util.Locale
import java.util.UUID
import kotlin.jvm.functions.Function4
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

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

/** A string of the app's resources that R.java does not list, looked up by its [name]. */
internal fun launcherString(context: Context, name: String): String =
    context.resources.getIdentifier(name, "string", context.packageName).takeIf { it != 0 }?.let(context::getString) ?: name

/** The shared Downloads folder the scan looks in. */
internal fun downloadsFolder(): File = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS)

/**
 * Dialog listing the modpack archives (zip files holding a modpack.json) of the Downloads folder
 * to import. [folderLabel] names the folder, [message] is the dialog's message and
 * [emptyText] the text shown when nothing was found. The dialog is open while [scanRequest]
 * holds a scan request (a new value scans again; null closes it). While scanning, [scanChecking]
 * names the archive being checked and [scanChecked] counts those checked. [fileLauncher] picks one
 * more archive from elsewhere (added by the page through ModpackFilePickedCallback). Import calls
 * [onConfirm] with the chosen files, the number found, the folder label and a function closing the dialog.
 */
fun modpackScanDialog(
    folderLabel: String,
    message: String,
    emptyText: String,
    manager: ModpackManager,
    context: Context,
    onConfirm: Function4<*, *, *, *, *>,
    fileLauncher: ManagedActivityResultLauncher<*, *>,
    scanError: MutableState<String?>,
    scanData: MutableState<ModpackScanData?>,
    scanRequest: MutableState<Int?>,
    scanChecking: MutableState<String?>,
    scanChecked: MutableState<Int?>,
    composer: Composer,
    changed: Int,
) {
    composableLambdaInstance(-1150501, true, @Composable {
        val request = scanRequest.value
        if (request != null) ScanDialog(request, folderLabel, message, emptyText, manager, context, onConfirm, fileLauncher, scanError, scanData, scanRequest, scanChecking, scanChecked)
    }).invoke(composer, changed and 1)
}

@Composable
private fun ScanDialog(
    request: Int, folderLabel: String, message: String, emptyText: String, manager: ModpackManager, context: Context,
    onConfirm: Function4<*, *, *, *, *>, fileLauncher: ManagedActivityResultLauncher<*, *>, scanError: MutableState<String?>,
    scanData: MutableState<ModpackScanData?>, scanRequest: MutableState<Int?>, scanChecking: MutableState<String?>, scanChecked: MutableState<Int?>,
) {
    val close = { scanRequest.value = null; scanData.value = null; scanError.value = null }
    LaunchedEffect(request) {
        scanData.value = null
        scanError.value = null
        try {
            val found = withContext(Dispatchers.IO) {
                downloadsFolder().listFiles().orEmpty().filter { it.isFile && it.name.endsWith(".zip", ignoreCase = true) }
                    .sortedBy { it.name.lowercase() }.filterIndexed { index, file ->
                        scanChecking.value = file.name
                        scanChecked.value = index + 1
                        manager.peekModpackInfo(file) != null
                    }
            }
            scanData.value = ModpackScanData(found, found.mapTo(LinkedHashSet()) { it.absolutePath })
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            scanError.value = e.message ?: context.getString(R.string.import_failed)
        } finally {
            scanChecking.value = null
            scanChecked.value = null
        }
    }
    val data = scanData.value
    AlertDialog(
        onDismissRequest = close,
        title = `ComposableSingletons$ModpackListScreenKt`.`lambda$-1431500073`,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(message)
                when {
                    scanError.value != null -> Text(scanError.value.orEmpty(), color = MaterialTheme.colorScheme.error)
                    data == null -> {
                        CircularProgressIndicator()
                        scanChecking.value?.let { Text("$it (${scanChecked.value ?: 0})", style = MaterialTheme.typography.bodySmall) }
                    }
                    data.files.isEmpty() -> Text(emptyText, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    else -> {
                        val toggle = { file: File, on: Boolean ->
                            scanData.value = data.copy(selectedPaths = if (on) data.selectedPaths + file.absolutePath else data.selectedPaths - file.absolutePath)
                        }
                        val item = DownloadModpackScanDialogItem(data.files, data.selectedPaths, toggle)
                        val pathOf: (Any?) -> Any? = { (it as File).absolutePath }
                        @Suppress("UNCHECKED_CAST")
                        LazyColumn(Modifier.fillMaxWidth().heightIn(max = 320.dp)) {
                            items(
                                count = data.files.size,
                                key = DownloadModpackScanDialogItemKey(pathOf as kotlin.jvm.functions.Function1<Any?, Any?>, data.files) as (Int) -> Any,
                                contentType = DownloadModpackScanDialogItemContentType(DownloadModpackScanDialogNullContentType as kotlin.jvm.functions.Function1<Any?, Any?>, data.files) as (Int) -> Any?,
                            ) { index -> item(this, index) }
                        }
                    }
                }
                TextButton(onClick = {
                    @Suppress("UNCHECKED_CAST")
                    (fileLauncher as ActivityResultLauncher<Array<String>>).launch(arrayOf("application/zip", "application/octet-stream", "*/*"))
                }) { Text(launcherString(context, "modpack_choose_file")) }
            }
        },
        confirmButton = {
            TextButton(
                enabled = data != null && data.selectedPaths.isNotEmpty(),
                onClick = {
                    val chosen = data!!.files.filter { it.absolutePath in data.selectedPaths }
                    @Suppress("UNCHECKED_CAST")
                    (onConfirm as (List<File>, Int, String, () -> Unit) -> Unit)(chosen, data.files.size, folderLabel, close)
                },
                content = `ComposableSingletons$ModpackListScreenKt`.`lambda$563414526`,
            )
        },
        dismissButton = { TextButton(onClick = close, content = `ComposableSingletons$ModpackListScreenKt`.`lambda$-1631814340`) },
    )
}

/**
 * Dialog that downloads a modpack archive from a link into the cache, then imports it under the
 * name typed here. It is open while [url] holds the link field's text (null closes it);
 * [urlLabel] and [nameLabel] label the link and name fields. [downloadPercent] is the download's
 * percent (null when none runs), [downloadError] its failure and [data] the downloaded archive. Import
 * calls [onConfirm] with the file, the name, its peeked metadata and a function closing the dialog.
 */
fun modpackDownloadDialog(
    urlLabel: String,
    nameLabel: String,
    manager: ModpackManager,
    onConfirm: Function4<*, *, *, *, *>,
    data: MutableState<ModpackDownloadData?>,
    downloadError: MutableState<String?>,
    url: MutableState<String?>,
    downloadPercent: MutableState<Int?>,
    composer: Composer,
    changed: Int,
) {
    composableLambdaInstance(-1150502, true, @Composable {
        val link = url.value
        if (link != null) DownloadDialog(link, urlLabel, nameLabel, manager, onConfirm, data, downloadError, url, downloadPercent)
    }).invoke(composer, changed and 1)
}

@Composable
private fun DownloadDialog(
    link: String, urlLabel: String, nameLabel: String, manager: ModpackManager, onConfirm: Function4<*, *, *, *, *>,
    data: MutableState<ModpackDownloadData?>, downloadError: MutableState<String?>, url: MutableState<String?>, downloadPercent: MutableState<Int?>,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope(mainContext)
    var download by remember { mutableStateOf<Job?>(null) }
    var name by remember(data.value) { mutableStateOf(data.value?.name.orEmpty()) }
    val info = remember(data.value) { data.value?.let { manager.peekModpackInfo(it.file) } }
    val close = {
        download?.cancel()
        data.value?.file?.parentFile?.deleteRecursively()
        url.value = null; data.value = null; downloadError.value = null; downloadPercent.value = null
    }
    AlertDialog(
        onDismissRequest = close,
        modifier = fieldDialogModifier,
        properties = FieldDialogProperties,
        title = { Text(stringResource(R.string.modpack_import_dialog_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(stringResource(R.string.modpack_import_dialog_message))
                OutlinedTextField(value = link, onValueChange = { url.value = it; downloadError.value = null }, label = { Text(urlLabel) },
                    singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri), modifier = Modifier.fillMaxWidth())
                downloadPercent.value?.let { percent -> LinearProgressIndicator(progress = { percent / 100f }, modifier = Modifier.fillMaxWidth()) }
                data.value?.let { archive ->
                    Text("${archive.file.name} · ${formatDownloadFileSize(archive.sizeBytes)}", style = MaterialTheme.typography.bodySmall)
                    OutlinedTextField(value = name, onValueChange = { name = it }, label = { Text(nameLabel) }, singleLine = true, modifier = Modifier.fillMaxWidth())
                }
                downloadError.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
        confirmButton = {
            val archive = data.value
            if (archive == null) {
                TextButton(enabled = download == null && link.isNotBlank(), onClick = {
                    downloadError.value = null
                    download = scope.launch {
                        try {
                            data.value = downloadArchive(context, link.trim()) { downloadPercent.value = it }
                        } catch (e: IOException) {
                            MinoMexLog.e("Cannot download $link", e)
                            downloadError.value = context.getString(R.string.import_failed) + ": " + (e.message ?: e.javaClass.simpleName)
                        } finally { downloadPercent.value = null; download = null }
                    }
                }) { Text(stringResource(R.string.market_download)) }
            } else {
                TextButton(enabled = name.isNotBlank(), onClick = {
                    @Suppress("UNCHECKED_CAST")
                    (onConfirm as (File, String, PeekedModpackInfo?, () -> Unit) -> Unit)(archive.file, name.trim(), info, { url.value = null; data.value = null })
                }) { Text(stringResource(R.string.modpack_import_action)) }
            }
        },
        dismissButton = { TextButton(onClick = close) { Text(stringResource(R.string.modpack_import_cancel)) } },
    )
}

/** Downloads [link] into a new cache folder, reporting the percent done; the archive named by the link. */
private suspend fun downloadArchive(context: Context, link: String, onProgress: (Int) -> Unit): ModpackDownloadData = withContext(Dispatchers.IO) {
    val connection = (runCatching { URI(link).toURL() }.getOrElse { throw IOException(it.message) }.openConnection() as? HttpURLConnection)
        ?: throw IOException("Not an http(s) link: $link")
    try {
        connection.connectTimeout = 15_000
        connection.readTimeout = 30_000
        if (connection.responseCode !in 200..299) throw IOException("HTTP ${connection.responseCode}")
        val fileName = Uri.parse(link).lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotBlank() } ?: "modpack.zip"
        val file = File(context.cacheDir, "modpack-downloads/${UUID.randomUUID()}/${fileName.replace('\\', '_')}")
        file.parentFile!!.mkdirs()
        val total = connection.contentLengthLong
        connection.inputStream.use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(64 * 1024)
                var done = 0L
                while (true) {
                    ensureActive()
                    val read = input.read(buffer)
                    if (read < 0) break
                    output.write(buffer, 0, read)
                    done += read
                    if (total > 0) withContext(Dispatchers.Main) { onProgress((done * 100 / total).toInt()) }
                }
            }
        }
        ModpackDownloadData(file, fileName.substringBeforeLast('.'), file.length())
    } finally { connection.disconnect() }
}

/**
 * Handles a modpack archive picked for the Downloads scan; a null [uri] means the picker was
 * cancelled. The archive is copied into a cache folder named by a new id, which [pickedId] then
 * holds; [pickCount] counts the archives picked so far. [missingName] names a document that
 * reports no name. A file holding no modpack is refused with a toast.
 */
fun onModpackFilePicked(
    manager: ModpackManager,
    context: Context,
    pickedId: MutableState<UUID?>,
    missingName: String,
    pickCount: MutableIntState,
    uri: Uri?,
) {
    if (uri == null) return
    CoroutineScope(Dispatchers.Main).launch {
        val id = UUID.randomUUID()
        val copied = withContext(Dispatchers.IO) {
            runCatching {
                val name = displayName(context, uri).ifBlank { missingName }.replace('/', '_')
                val file = File(context.cacheDir, "modpack-picked/$id/$name").apply { parentFile!!.mkdirs() }
                (context.contentResolver.openInputStream(uri) ?: throw IOException("Cannot read $uri")).use { input -> file.outputStream().use { input.copyTo(it) } }
                file.takeIf { manager.peekModpackInfo(it) != null } ?: run { file.parentFile?.deleteRecursively(); null }
            }.getOrNull()
        }
        if (copied == null) {
            toast(context, context.getString(R.string.modpack_invalid_archive))
        } else {
            pickedId.value = id
            pickCount.intValue++
        }
    }
}

/** The archive that [onModpackFilePicked] stored under [id], null when there is none. */
internal fun pickedModpackFile(context: Context, id: UUID): File? =
    File(context.cacheDir, "modpack-picked/$id").listFiles()?.firstOrNull { it.isFile }

/** Human-readable size such as "512 B", "1.5 KB" or "12.3 MB". */
internal fun formatDownloadFileSize(bytes: Long): String {
    if (bytes < 1024) return "$bytes B"
    val units = arrayOf("KB", "MB", "GB", "TB")
    var value = bytes / 1024.0
    var unit = 0
    while (value >= 1024 && unit < units.lastIndex) { value /= 1024; unit++ }
    return String.format(Locale.US, "%.1f %s", value, units[unit])
}
