package com.minomex.android.ui.navigation

/**
 * A pending prompt asking whether to overwrite the existing modpack called [name].
 */
internal data class OverwritePrompt(
    val name: String,
    val onOverwrite: () -> Unit,
    val onCancel: () -> Unit,
)
