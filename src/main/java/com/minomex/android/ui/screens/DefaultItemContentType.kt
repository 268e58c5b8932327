package com.minomex.android.ui.screens

// Default per-item lambda of LazyListScope.items(); always returns null.
object DefaultItemContentType : (Any?) -> Nothing? {
    /**
     * A null content type puts every item in one shared reuse pool.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
