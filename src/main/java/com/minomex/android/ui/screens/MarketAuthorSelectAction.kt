package com.minomex.android.ui.screens

import androidx.compose.runtime.MutableState

// Per-row author-filter click action: selects this row's author.
internal class MarketAuthorSelectAction(
    private val author: String,
    private val selectedAuthor: MutableState<String>,
) : () -> Unit {
    /**
     * Overwrites the shared selection. Clicking the already selected row changes nothing.
     */
    override fun invoke() { selectedAuthor.value = author }
}
