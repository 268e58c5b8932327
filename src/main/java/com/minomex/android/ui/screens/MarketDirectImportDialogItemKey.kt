/*
 * Applies the key function to items[index]; an index outside the list throws.
 */
package com.minomex.android.ui.screens

class MarketDirectImportDialogItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(
        index: Int,
    ): Any? = key(items[index])
}
