package com.minomex.android.ui.screens

// Default per-item lambda of LazyListScope.items() for the nested list; always returns null.
object NestedDefaultItemKey : (Any?) -> Nothing? {
    /**
     * A null key makes the nested list fall back to position-based item keys.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
