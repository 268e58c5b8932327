package com.minomex.android.ui.screens

// Maps a lazy list index to the key of the item at that index.
internal class ModpackDetailItemKey(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any =
        key(items[index])
}
