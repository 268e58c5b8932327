package com.minomex.android.ui.screens

import androidx.compose.runtime.Composer

/**
 * Holds the arguments of one dllScanDialog call so it can run again with a fresh Composer. The
 * callbacks are star-projected, so this class checks nothing about their argument types.
 */
class DllScanDialog(
    val title: String,
    val subtitle: String,
    val description: String,
    val items: List<*>,
    val author: String,
    val expanded: Boolean,
    val count: Int,
    val onConfirm: Function4<*, *, *, *, *>,
    val onSelect: Function1<*, *>,
    val onDetails: Function5<*, *, *, *, *, *>,
    val onToggle: Function1<*, *>,
    val onChange: Function1<*, *>,
    val onDismiss: Function1<*, *>,
    val onOpen: () -> Unit,
    val onClose: () -> Unit,
    val onFilter: Function1<*, *>,
    val changed: Int,
    val changed1: Int,
    val defaults: Int
) : Function2<Composer, Int, Any?> {
    override operator fun invoke(composer: Composer, force: Int): Any? {
        // The captured bit masks go through unchanged. Only composer and force come from the
        // caller.
        return dllScanDialog(
            title = title,
            subtitle = subtitle,
            description = description,
            items = items,
            author = author,
            expanded = expanded,
            count = count,
            onConfirm = onConfirm,
            onSelect = onSelect,
            onDetails = onDetails,
            onToggle = onToggle,
            onChange = onChange,
            onDismiss = onDismiss,
            onOpen = onOpen,
            onClose = onClose,
            onFilter = onFilter,
            composer = composer,
            changed = changed,
            changed1 = changed1,
            defaults = defaults,
            force = force,
        )
    }
}
