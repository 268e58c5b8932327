package com.minomex.android.ui.screens

/**
 * One shared instance that returns null for every item, whatever is passed.
 */
object MarketModDetailScreenKtMarketDirectImportDialogNullKey : Function1<Any?, Void?> {
    override fun invoke(
        index: Any?,
    ): Void? = null
}
