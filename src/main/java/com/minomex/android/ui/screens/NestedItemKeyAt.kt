package com.minomex.android.ui.screens

// Items-provider key closure for the nested list — maps an index to the key of the
// item at that index.
class NestedItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * The index must be within items. The key function receives the item, not its index.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
