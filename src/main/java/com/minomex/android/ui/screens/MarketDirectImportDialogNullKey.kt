/*
 * Ignores its argument and returns null for every item.
 */
package com.minomex.android.ui.screens

object MarketDirectImportDialogNullKey : Function1<Any?, Void?> {
    override fun invoke(
        item: Any?,
    ): Void? = null
}
