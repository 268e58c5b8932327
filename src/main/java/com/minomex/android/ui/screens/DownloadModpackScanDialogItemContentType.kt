package com.minomex.android.ui.screens

import kotlin.jvm.functions.Function1

// Maps a list index to the content type of the item at that index.
class DownloadModpackScanDialogItemContentType(
    val contentType: Function1<Any?, Any?>,
    val items: List<Any?>
) : Function1<Any?, Any?> {
    override operator fun invoke(number: Any?): Any? {
        return invoke((number as Number).toInt())
    }

    operator fun invoke(number: Int): Any? {
        // An index outside 0 until items.size throws IndexOutOfBoundsException before contentType
        // is called.
        return contentType.invoke(items[number])
    }
}
