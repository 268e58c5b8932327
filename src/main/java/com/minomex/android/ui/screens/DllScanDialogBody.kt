/*
 * Renders the scan-result dialog by building a composable lambda and invoking it at once with the
 * given composer. It narrows items to File, derives the chosen and present sets and a tri-state
 * for choose-all, and hands the list to DllScanList. Confirming copies the picked DLLs through
 * addDlls on the IO dispatcher, then reports through onAddResult and onDismiss; an adding flag
 * locks the buttons and dismissal meanwhile.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import com.minomex.android.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The dialog that adds plugin DLLs found by scanning a folder (DllScanDialog). items: the DLLs
 * found; sourceName: the folder's name, recorded as their source. onAddResult(package, modpack,
 * added or -1, chosen) reports an add; onSelect chooses or unchooses one DLL; addDlls copies them
 * and returns how many it added; onChooseAll chooses all or none; onDismiss(added) closes after an
 * add; onClose skips.
 */
fun dllScanDialog(
    folderPath: String,
    packageName: String,
    modpackName: String,
    items: List<*>,
    sourceName: String,
    scanning: Boolean,
    chosenCount: Int,
    onAddResult: Function4<*, *, *, *, *>,
    onSelect: Function1<*, *>,
    addDlls: Function5<*, *, *, *, *, *>,
    onChooseAll: Function1<*, *>,
    isDllChosen: Function1<*, *>,
    onDismiss: Function1<*, *>,
    onPickFolder: () -> Unit,
    onClose: () -> Unit,
    isDllPresent: Function1<*, *>,
    composer: Composer,
    changed: Int,
    changed1: Int,
    defaults: Int,
    force: Int,
) {
    // Only the lowest bit of changed goes on as the lambda's change flag; changed 11 gives 1.
    @Suppress("UNCHECKED_CAST")
    composableLambdaInstance(50_600_200, true, @Composable {
        // The scope ends with this composition, so an add still running when the dialog leaves
        // does not reach its callbacks.
        val scope = rememberCoroutineScope()
        val adding = remember { mutableStateOf(false) }
        // Elements that are not File are dropped, so the sets and states below cover files only.
        val dlls = items.filterIsInstance<File>()
        // These casts cannot check argument types, which are erased; a callback of another type
        // fails only when it is called.
        val isChosen = isDllChosen as (File) -> Boolean
        val chosen = dlls.filter(isChosen).toSet()
        val present = dlls.filter(isDllPresent as (File) -> Boolean).toSet()
        // Off wins when chosen is empty, even for an empty dlls list; 3 of 3 chosen gives On and 2
        // of 5 gives Indeterminate.
        val all = when (chosen.size) {
            0 -> ToggleableState.Off
            dlls.size -> ToggleableState.On
            else -> ToggleableState.Indeterminate
        }
        // Outside taps and back are ignored while adding, so the dialog cannot close mid-copy.
        AlertDialog(
            onDismissRequest = { if (!adding.value) onClose() },
            title = ComposableSingletonsModpackDetailScreenKt.scanDllsTitleText,
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(folderPath, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    if (scanning) {
                        Text(stringResource(R.string.scanning))
                    } else {
                        // The shown count and the confirm button use the caller's chosenCount, not
                        // the size of chosen computed above.
                        Text(stringResource(R.string.modpack_import_selected_count, chosenCount))
                        // onSelect gets only the file and onChooseAll only the flag; the Boolean
                        // and list that DllScanList passes are dropped.
                        val list = DllScanList(dlls, chosen, { dll: File, _: Boolean -> (onSelect as (File) -> Unit)(dll) }, adding, all, present,
                            { _: List<File>, on: Boolean -> (onChooseAll as (Boolean) -> Unit)(on) })
                        (list as @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit)(this)
                    }
                }
            },
            confirmButton = {
                TextButton(
                    enabled = !scanning && chosenCount > 0 && !adding.value,
                    onClick = {
                        val picked = dlls.filter(isChosen)
                        scope.launch(Dispatchers.Main) {
                            adding.value = true
                            // picked was taken at the click, so later changes to the choice do not
                            // alter this copy; any exception turns into -1.
                            val added = withContext(Dispatchers.IO) {
                                runCatching { (addDlls as (String, String, List<File>, File, String?) -> Int)(packageName, modpackName, picked, File(folderPath), sourceName) }
                                    .getOrDefault(-1)
                            }
                            // adding is cleared before the callbacks; onDismiss gets true only
                            // when at least one DLL was added, so 0 and -1 both give false.
                            adding.value = false
                            (onAddResult as (String, String, Int, Int) -> Unit)(packageName, modpackName, added, picked.size)
                            (onDismiss as (Boolean) -> Unit)(added > 0)
                        }
                    },
                    content = ComposableSingletonsModpackDetailScreenKt.scanImportText,
                )
            },
            dismissButton = {
                Row {
                    TextButton(onClick = onPickFolder, enabled = !adding.value) { ComposableSingletonsModpackDetailScreenKt.importFromOtherText() }
                    TextButton(onClick = onClose, enabled = !adding.value, content = ComposableSingletonsModpackDetailScreenKt.scanSkipButtonText)
                }
            },
        )
    }).invoke(composer, changed and 1)
}
