package com.minomex.android.ui.screens

import kotlin.jvm.functions.Function1

// Maps a list index to the key of the item at that index.
class DownloadModpackScanDialogItemKey(
    val key: Function1<Any?, Any?>,
    val items: List<Any?>
) : Function1<Any?, Any?> {
    override operator fun invoke(index: Any?): Any? {
        // A non-Number argument throws ClassCastException. A Double such as 2.7 truncates to index
        // 2.
        return invoke((index as Number).toInt())
    }

    operator fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
