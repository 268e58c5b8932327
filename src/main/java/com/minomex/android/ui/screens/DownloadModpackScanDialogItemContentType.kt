package com.minomex.android.ui.screens

import kotlin.jvm.functions.Function1

// Maps a list index to the content type of the item at that index.
class DownloadModpackScanDialogItemContentType(
    val contentType: Function1<Any?, Any?>,
    val items: List<Any?>
) : Function1<Any?, Any?> {
    override operator fun invoke(index: Any?): Any? {
        return invoke((index as Number).toInt())
    }

    operator fun invoke(index: Int): Any? {
        // An index outside 0 until items.size throws IndexOutOfBoundsException before contentType
        // is called.
        return contentType.invoke(items[index])
    }
}
