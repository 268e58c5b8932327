/*
 * Applies contentType to items[index]; an index outside the list throws.
 */
package com.minomex.android.ui.screens

class MarketDirectImportDialogItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(
        index: Int,
    ): Any? = contentType(items[index])
}
