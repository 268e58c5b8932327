package com.minomex.android.ui.screens

// Default per-item lambda of LazyListScope.items(); always returns null.
object DefaultItemKey : (Any?) -> Nothing? {
    /**
     * A null key makes the lazy list fall back to position-based item keys.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
