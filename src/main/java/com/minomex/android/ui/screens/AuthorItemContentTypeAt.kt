package com.minomex.android.ui.screens

// Items-provider content-type closure for the author-filter rows.
class AuthorItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * The index must be within items. The function receives the item, not its index.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
