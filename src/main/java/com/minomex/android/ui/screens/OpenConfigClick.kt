/*
 * Click handler that passes its fixed config file to the open callback.
 */
package com.minomex.android.ui.screens

import java.io.File

internal class OpenConfigClick(
    private val onOpenConfig: (File) -> Unit,
    private val cfg: File,
) : () -> Unit {
    override fun invoke() = onOpenConfig(cfg)
}
