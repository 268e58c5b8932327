package com.minomex.android.ui.screens

// Maps a lazy list index to the content type of the item at that index.
internal class ModpackDetailItemContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
