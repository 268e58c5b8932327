package com.minomex.android.ui.screens

import androidx.compose.runtime.Composer

/**
 * okButtonContent is star-projected, so here it is only forwarded, never called.
 */
public class RenameModPanel(
    public val okButtonContent: Function3<*, *, *, *>,
    public val onRename: (String, String) -> Unit,
    public val onClose: () -> Unit,
    public val relativePath: String,
    public val displayName: String
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int): Unit = renameModPanel(okButtonContent, onRename, onClose, relativePath, displayName, p1, p2)
}
