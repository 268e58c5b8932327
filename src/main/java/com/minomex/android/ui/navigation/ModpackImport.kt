/*
 * Brings modpacks into the selected game from a picked archive, a picked folder, or archives
 * chosen from a downloads scan. The pick handlers read the page's ModpackImportContext from their
 * scope's coroutine context and do nothing without it. Imports first run without overwriting. A
 * ModpackExistsException shows the overwrite prompt and suspends until it is answered, then either
 * reruns the import with overwriting or stops. The folder and named-archive paths peek the pack's
 * game version and, on a mismatch, park the import behind a VersionMismatchPrompt whose continue
 * action starts it. Long imports are kept in importJob so the pickers leave the busy state to
 * them. Scratch copies are deleted in NonCancellable blocks, and each success bumps
 * modpackRefreshKey.
 */
package com.minomex.android.ui.navigation

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.minomex.android.GameDetector
import com.minomex.android.MinoMexLog
import com.minomex.android.R
import com.minomex.android.modpack.InvalidModpackException
import com.minomex.android.modpack.ModpackExistsException
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.modpack.ModpackMeta
import com.minomex.android.ui.screens.importScannedModpack
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The Modpacks page's import state, carried by the coroutine scope the page hands to its pick
 * callbacks: the game, the running import job, the list's refresh key, the two prompts and the
 * busy, progress and status holders the page shows.
 */
internal class ModpackImportContext(
    val game: GameDetector.DetectedGame,
    val importJob: MutableState<Job?>,
    val modpackRefreshKey: MutableState<Int>,
    val overwritePrompt: MutableState<OverwritePrompt?>,
    val versionMismatchPrompt: MutableState<VersionMismatchPrompt?>,
    val isBusy: MutableState<Boolean?>,
    val progress: MutableState<Float>,
    val statusText: MutableState<String>,
) : AbstractCoroutineContextElement(Key) {
    /**
     * Makes scope.coroutineContext[ModpackImportContext] find this element, which is only present
     * when the page added it to the scope's context.
     */
    companion object Key : CoroutineContext.Key<ModpackImportContext>
}

/** Imports a picked modpack archive into the selected game's modpacks. */
fun handleArchivePick(
    detectedGame: GameDetector.DetectedGame?,
    context: Context,
    scope: CoroutineScope,
    isBusy: MutableState<Boolean?>,
    modpackManager: ModpackManager,
    progress: MutableState<Float>,
    uri: Uri?,
) {
    // Without the page's context, a picked uri (null when the picker was cancelled) or a selected
    // game, there is nothing to import into, so the pick is ignored.
    val page = scope.coroutineContext[ModpackImportContext] ?: return
    if (uri == null || detectedGame == null) return
    scope.launch {
        isBusy.value = true
        progress.value = 0f
        try {
            val displayName = withContext(Dispatchers.IO) { displayName(context, uri) }
            withContext(Dispatchers.IO) {
                peekAndCheckImport(modpackManager, context, uri, displayName, detectedGame, scope, page.importJob,
                    page.modpackRefreshKey, page.overwritePrompt, page.versionMismatchPrompt)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled scope is not reported as a failed
            // import.
            throw e
        } catch (e: Exception) {
            MinoMexLog.e("Cannot read the picked archive", e)
            showImportFailedToast(context)
        } finally {
            // The import itself, once started, reports through the page's busy state on its own.
            if (page.importJob.value == null) isBusy.value = false
        }
    }
}

/** Imports a picked modpack folder, reporting status and errors. */
fun handleDirectoryPick(
    detectedGame: GameDetector.DetectedGame?,
    context: Context,
    scope: CoroutineScope,
    isBusy: MutableState<Boolean?>,
    modpackManager: ModpackManager,
    progress: MutableState<Float>,
    statusText: MutableState<String>,
    errorMessage: MutableState<String?>,
    uri: Uri?,
) {
    val page = scope.coroutineContext[ModpackImportContext] ?: return
    if (uri == null || detectedGame == null) return
    scope.launch {
        isBusy.value = true
        progress.value = 0f
        errorMessage.value = null
        statusText.value = context.getString(R.string.modpack_importing)
        try {
            // scratch is true when the folder is a cache copy of a document tree rather than the
            // picked folder itself.
            val (folder, scratch) = withContext(Dispatchers.IO) { resolveTreeFolder(context, uri) }
            // Kept as a suspend lambda so it can run either right away or later in a new coroutine
            // from the version prompt's continue action.
            val import: suspend () -> Unit = {
                try {
                    // Set again because, when started from the prompt, the outer finally has
                    // already cleared the busy state.
                    isBusy.value = true
                    val imported = importOrAskOverwrite(page.overwritePrompt) { overwrite ->
                        withContext(Dispatchers.IO) { modpackManager.importModpackFromDirectory(detectedGame.packageName, folder, folder.name, overwrite) }
                    }
                    // A null result means the overwrite was declined, so nothing is refreshed or
                    // announced.
                    if (imported != null) imported(context, imported, page.modpackRefreshKey)
                } catch (e: InvalidModpackException) {
                    errorMessage.value = context.getString(R.string.modpack_invalid_file)
                } catch (e: IOException) {
                    MinoMexLog.e("Cannot import the folder", e)
                    errorMessage.value = context.getString(R.string.import_failed)
                } finally {
                    // The copy lives at cache/tree-<random>/<name>, so deleting its parent removes
                    // the whole scratch folder. NonCancellable keeps the cleanup running even when
                    // the import is cancelled.
                    if (scratch) withContext(NonCancellable + Dispatchers.IO) { folder.parentFile?.deleteRecursively() }
                    isBusy.value = false
                }
            }
            val info = withContext(Dispatchers.IO) { modpackManager.peekModpackInfo(folder) }
            // A folder without readable info (null) is imported without a version check.
            if (info != null && !ModpackManager.isGameVersionCompatible(info.gameVersion, detectedGame.versionName)) {
                page.versionMismatchPrompt.value = VersionMismatchPrompt(
                    message = context.getString(R.string.modpack_game_version_mismatch_message, info.gameVersion, detectedGame.versionName),
                    onContinue = { scope.launch { import() } },
                )
            } else {
                import()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            MinoMexLog.e("Cannot read the picked folder", e)
            errorMessage.value = context.getString(R.string.import_failed)
        } finally {
            // This also runs after the prompt is shown, so the page isn't busy while it waits for
            // an answer.
            isBusy.value = false
        }
    }
}

/**
 * Imports the picked items (modpack archives as [File]s, e.g. those chosen in the Downloads scan)
 * into the page's game, each named by its archive. [modpackVersion] is the game version they are
 * checked against; [modpackName] names only a named selection's modpack when its caller gives none.
 */
fun handleSelection(
    context: Context,
    modpackManager: ModpackManager,
    modpackName: String,
    modpackVersion: String,
    scope: CoroutineScope,
    isImporting: MutableState<Boolean?>,
    progress: MutableState<Float>,
    importMutex: Mutex,
    errorMessage: MutableState<String?>,
    uris: List<*>,
) {
    val page = scope.coroutineContext[ModpackImportContext] ?: return
    // Only File items are imported, and any other element type is dropped; if none are left,
    // nothing starts.
    val files = uris.filterIsInstance<File>()
    if (files.isEmpty()) return
    scope.launch {
        // The shared mutex makes selections run one after another instead of importing at the same
        // time.
        importMutex.withLock {
            isImporting.value = true
            progress.value = 0f
            errorMessage.value = null
            try {
                withContext(Dispatchers.IO) {
                    // The game is copied with modpackVersion as its version, so the packs are
                    // checked against that version rather than the detected one.
                    collectMismatchedModpacks(files, modpackManager, page.game.copy(versionName = modpackVersion), context, scope,
                        page.importJob, page.overwritePrompt, page.modpackRefreshKey, page.versionMismatchPrompt)
                }
            } finally {
                // The busy state is left on while an import job is running, since that job clears
                // it itself.
                if (page.importJob.value == null) isImporting.value = false
            }
        }
    }
}

/** Like [handleSelection] for one archive (the first [File] of [uris]) imported as [name], or [modpackName] when blank. */
fun handleNamedSelection(
    context: Context,
    modpackManager: ModpackManager,
    modpackName: String,
    modpackVersion: String,
    scope: CoroutineScope,
    isImporting: MutableState<Boolean?>,
    progress: MutableState<Float>,
    importMutex: Mutex,
    errorMessage: MutableState<String?>,
    name: String,
    uris: List<*>,
) {
    val page = scope.coroutineContext[ModpackImportContext] ?: return
    val file = uris.filterIsInstance<File>().firstOrNull() ?: return
    // The caller's name wins and a blank one falls back, e.g. name "" with modpackName "Pack"
    // gives "Pack".
    val target = name.ifBlank { modpackName }
    // The lambda takes the mutex itself, so an import started later from the version prompt is
    // still serialized with other selections.
    val import: suspend () -> Unit = {
        importMutex.withLock {
            isImporting.value = true
            progress.value = 0f
            errorMessage.value = null
            try {
                val imported = importOrAskOverwrite(page.overwritePrompt) { overwrite ->
                    withContext(Dispatchers.IO) {
                        // A null result becomes InvalidModpackException, so it is reported as an
                        // invalid archive rather than silently ignored.
                        modpackManager.importModpackArchive(page.game.packageName, file, target, overwrite, name = target)
                            ?: throw InvalidModpackException("Not a modpack archive: ${file.name}")
                    }
                }
                if (imported != null) imported(context, imported, page.modpackRefreshKey)
            } catch (e: InvalidModpackException) {
                errorMessage.value = context.getString(R.string.modpack_invalid_archive)
            } catch (e: IOException) {
                MinoMexLog.e("Cannot import the archive", e)
                errorMessage.value = context.getString(R.string.import_failed)
            } finally {
                // Runs on success, failure and a declined overwrite alike, so the progress always
                // ends at 1.
                isImporting.value = false
                progress.value = 1f
            }
        }
    }
    scope.launch {
        // The version is peeked outside the mutex; only the import itself holds it.
        val info = withContext(Dispatchers.IO) { modpackManager.peekModpackInfo(file) }
        if (info != null && !ModpackManager.isGameVersionCompatible(info.gameVersion, modpackVersion)) {
            page.versionMismatchPrompt.value = VersionMismatchPrompt(
                message = context.getString(R.string.modpack_game_version_mismatch_message, info.gameVersion, modpackVersion),
                onContinue = { scope.launch { import() } },
            )
        } else {
            import()
        }
    }
}

/** Starts the archive import once the version check passed, asking before an overwrite. */
internal fun startImportAfterChecks(
    modpackManager: ModpackManager,
    displayName: String,
    game: GameDetector.DetectedGame,
    composeScope: CoroutineScope,
    importJob: MutableState<Job?>,
    uri: Uri,
    context: Context,
    modpackRefreshKey: MutableState<Int>,
    overwritePrompt: MutableState<OverwritePrompt?>,
) {
    // The page context is optional here: without it, the busy and status updates are skipped, but
    // the import still runs.
    val page = composeScope.coroutineContext[ModpackImportContext]
    // The job is stored before it runs, so the picker's finally sees a non-null importJob and
    // leaves the busy state to this job.
    importJob.value = composeScope.launch {
        page?.isBusy?.value = true
        page?.statusText?.value = context.getString(R.string.modpack_importing)
        try {
            var declined = false
            // The first attempt never overwrites; an existing name raises ModpackExistsException
            // carrying that name for the prompt.
            val imported = try {
                withContext(Dispatchers.IO) { modpackManager.importModpack(context, game.packageName, uri, displayName, overwrite = false) }
            } catch (e: ModpackExistsException) {
                if (awaitOverwriteConfirmation(e.name, overwritePrompt)) {
                    withContext(Dispatchers.IO) { modpackManager.importModpack(context, game.packageName, uri, displayName, overwrite = true) }
                } else { declined = true; null }
            }
            // A declined overwrite skips both runImportResult and the toast. An accepted import
            // that returns null still goes to runImportResult, but gets no toast.
            if (!declined) {
                runImportResult(imported, context, modpackRefreshKey)
                if (imported != null) toastImported(context, imported)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            MinoMexLog.e("Cannot import the archive", e)
            showImportFailedToast(context)
        } finally {
            // Runs on every outcome, including cancellation, so the page is never left busy with a
            // stale job.
            page?.isBusy?.value = false
            clearImportJob(importJob)
        }
    }
}

/** Imports every scanned download in [files], asking before each overwrite. */
internal fun runDownloadImport(
    scope: CoroutineScope,
    importJob: MutableState<Job?>,
    files: List<File>,
    modpackManager: ModpackManager,
    game: GameDetector.DetectedGame,
    overwritePrompt: MutableState<OverwritePrompt?>,
    context: Context,
    modpackRefreshKey: MutableState<Int>,
) {
    val page = scope.coroutineContext[ModpackImportContext]
    importJob.value = scope.launch {
        // The count lives in a shared box that showImportedToast receives in the finally block.
        val importedCount = kotlin.jvm.internal.Ref.IntRef()
        page?.isBusy?.value = true
        try {
            files.forEachIndexed { index, file ->
                page?.progress?.value = index / files.size.toFloat()
                page?.statusText?.value = context.getString(R.string.modpack_importing) + " " + file.name
                // A file that can't be unpacked is logged and skipped; return@forEachIndexed moves
                // on to the next file.
                val scratch = try {
                    withContext(Dispatchers.IO) { modpackManager.extractArchive(game.packageName, file) }
                } catch (e: IOException) {
                    MinoMexLog.e("Cannot unpack ${file.name}", e); return@forEachIndexed
                }
                try {
                    val imported = importOrAskOverwrite(overwritePrompt) { overwrite ->
                        withContext(Dispatchers.IO) { importScannedModpack(modpackManager, game.packageName, scratch, file.nameWithoutExtension, overwrite) }
                    }
                    // A declined overwrite returns null and isn't counted.
                    if (imported != null) importedCount.element++
                } catch (e: IOException) {
                    MinoMexLog.e("Cannot import ${file.name}", e)
                } finally {
                    // The extracted scratch folder is removed even when the import fails or is
                    // cancelled.
                    withContext(NonCancellable + Dispatchers.IO) { scratch.deleteRecursively() }
                }
            }
        } finally {
            page?.progress?.value = 1f
            page?.isBusy?.value = false
            // NonCancellable lets the summary toast and list refresh happen even when the job was
            // cancelled midway.
            withContext(NonCancellable) { showImportedToast(context, importedCount, files, modpackRefreshKey) }
            clearImportJob(importJob)
        }
    }
}

/** Shows the overwrite prompt for [destination] and suspends until it is answered; true to overwrite. */
internal suspend fun confirmOverwrite(
    overwritePrompt: MutableState<OverwritePrompt?>,
    destination: String,
): Boolean = withContext(Dispatchers.Main) {
    // Runs on Main because it writes Compose state. The prompt's buttons resume the suspended
    // caller with their answer.
    suspendCancellableCoroutine { continuation ->
        val answer = { overwrite: Boolean ->
            overwritePrompt.value = null
            if (continuation.isActive) continuation.resume(overwrite)
        }
        // Both buttons clear the prompt, and they resume only while the continuation is active, so
        // a tap after cancellation doesn't resume it a second time.
        overwritePrompt.value = OverwritePrompt(destination, onOverwrite = { answer(true) }, onCancel = { answer(false) })
        // A cancelled wait removes the prompt so no dialog is left behind.
        continuation.invokeOnCancellation { overwritePrompt.value = null }
    }
}

/** Runs [import] without overwriting; when the name is taken, asks and runs it again overwriting. Null when declined. */
private suspend fun importOrAskOverwrite(overwritePrompt: MutableState<OverwritePrompt?>, import: suspend (Boolean) -> ModpackMeta): ModpackMeta? =
    try {
        import(false)
    } catch (e: ModpackExistsException) {
        // An exception from the overwriting rerun propagates to the caller like one from the first
        // attempt.
        if (awaitOverwriteConfirmation(e.name, overwritePrompt)) import(true) else null
    }

/**
 * Bumping the key makes the modpack list reload; the toast then names the imported pack.
 */
private fun imported(context: Context, meta: ModpackMeta, modpackRefreshKey: MutableState<Int>) {
    modpackRefreshKey.value++
    toastImported(context, meta)
}

private fun toastImported(context: Context, meta: ModpackMeta) =
    Toast.makeText(context, context.getString(R.string.modpack_imported, meta.name), Toast.LENGTH_SHORT).show()

/** The name a picked document shows, e.g. "pack.zip". */
internal fun displayName(context: Context, uri: Uri): String {
    // Content URIs are asked for their display name; a missing or blank name falls through to the
    // path-based guess.
    if (uri.scheme == "content") {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0)?.takeIf { it.isNotBlank() }?.let { return it }
        }
    }
    // Takes the text after the last '/' and then after the last ':', e.g.
    // "primary:Download/pack.zip" gives "pack.zip", and uses "modpack.zip" when nothing is left.
    return uri.lastPathSegment?.substringAfterLast('/')?.substringAfterLast(':')?.ifBlank { null } ?: "modpack.zip"
}

/**
 * A picked folder as a local folder: file:// and the primary shared storage are read in place (the
 * launcher has all-files access); any other document tree is copied into the cache first. The
 * second value tells that the folder is such a scratch copy, to delete with its parent afterwards.
 */
internal fun resolveTreeFolder(context: Context, uri: Uri): Pair<File, Boolean> {
    if (uri.scheme == "file") return File(uri.path!!) to false
    val documentId = DocumentsContract.getTreeDocumentId(uri)
    // A tree on primary shared storage maps directly onto a path, e.g. "primary:Mods/Pack" becomes
    // Mods/Pack under the external storage directory.
    if (uri.authority == "com.android.externalstorage.documents" && documentId.startsWith("primary:")) {
        return File(Environment.getExternalStorageDirectory(), documentId.removePrefix("primary:")) to false
    }
    // The copy is named after the tree's last segment, e.g. "ABCD:Packs/Mine" gives "Mine", or
    // "folder" when blank.
    val name = documentId.substringAfterLast('/').substringAfterLast(':').ifBlank { "folder" }
    // A random directory for each pick keeps concurrent copies apart and lets the caller delete
    // exactly this copy through its parent.
    val copy = File(context.cacheDir, "tree-${UUID.randomUUID()}/$name")
    copyTree(context, uri, documentId, copy)
    return copy to true
}

private fun copyTree(context: Context, tree: Uri, documentId: String, dest: File) {
    // The folder is created first, so an empty tree still yields an existing, empty folder.
    dest.mkdirs()
    val columns = arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_DISPLAY_NAME, DocumentsContract.Document.COLUMN_MIME_TYPE)
    context.contentResolver.query(DocumentsContract.buildChildDocumentsUriUsingTree(tree, documentId), columns, null, null, null)?.use { cursor ->
        while (cursor.moveToNext()) {
            val child = cursor.getString(0)
            // A '/' in a display name is replaced by '_', so a name can't create extra directory
            // levels.
            val out = File(dest, cursor.getString(1).replace('/', '_'))
            // Directories recurse with the child's document id; files are streamed into place, and
            // a child whose stream can't be opened is skipped.
            if (cursor.getString(2) == DocumentsContract.Document.MIME_TYPE_DIR) copyTree(context, tree, child, out)
            else context.contentResolver.openInputStream(DocumentsContract.buildDocumentUriUsingTree(tree, child))?.use { input -> out.outputStream().use { input.copyTo(it) } }
        }
    }
}
