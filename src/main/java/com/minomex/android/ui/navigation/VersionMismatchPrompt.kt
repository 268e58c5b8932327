package com.minomex.android.ui.navigation

/**
 * A pending prompt warning that a modpack was made for another game version. Continue runs
 * [onContinue] (single import) and [onConfirm] (batch import); a caller sets one of them.
 */
internal data class VersionMismatchPrompt(
    val message: String,
    val onContinue: () -> Unit = {},
    val onConfirm: () -> Unit = {},
)
