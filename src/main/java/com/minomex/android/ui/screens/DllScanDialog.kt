/*
 * Captures every argument of one dllScanDialog call in fields, so the same call can be made again
 * later by invoking this object with a Composer and an Int. Nothing is copied or checked at
 * construction: the list and callbacks are kept by reference, so later changes to the list's
 * contents are seen on the next call.
 */
package com.minomex.android.ui.screens

import androidx.compose.runtime.Composer

/**
 * Holds the arguments of one dllScanDialog call so it can run again with a fresh Composer. The
 * callbacks are star-projected, so this class checks nothing about their argument types.
 */
class DllScanDialog(
    val folderPath: String,
    val packageName: String,
    val modpackName: String,
    val items: List<*>,
    val sourceName: String,
    val scanning: Boolean,
    val chosenCount: Int,
    val onAddResult: Function4<*, *, *, *, *>,
    val onSelect: Function1<*, *>,
    val addDlls: Function5<*, *, *, *, *, *>,
    val onChooseAll: Function1<*, *>,
    val isDllChosen: Function1<*, *>,
    val onDismiss: Function1<*, *>,
    val onPickFolder: () -> Unit,
    val onClose: () -> Unit,
    val isDllPresent: Function1<*, *>,
    val changed: Int,
    val changed1: Int,
    val defaults: Int
) : Function2<Composer, Int, Any?> {
    /**
     * Only composer and force vary between calls; every other argument, including changed,
     * changed1 and defaults, keeps the value fixed when this object was built.
     */
    override operator fun invoke(composer: Composer, force: Int): Any? {
        // Whatever dllScanDialog returns is handed back unchanged.
        return dllScanDialog(
            folderPath = folderPath,
            packageName = packageName,
            modpackName = modpackName,
            items = items,
            sourceName = sourceName,
            scanning = scanning,
            chosenCount = chosenCount,
            onAddResult = onAddResult,
            onSelect = onSelect,
            addDlls = addDlls,
            onChooseAll = onChooseAll,
            isDllChosen = isDllChosen,
            onDismiss = onDismiss,
            onPickFolder = onPickFolder,
            onClose = onClose,
            isDllPresent = isDllPresent,
            composer = composer,
            changed = changed,
            changed1 = changed1,
            defaults = defaults,
            force = force,
        )
    }
}
