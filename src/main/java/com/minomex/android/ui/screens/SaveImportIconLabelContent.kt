/*
 * Captures an icon, tint, label and content description, then composes SaveImportIconLabel with
 * them inside the caller's RowScope.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

class SaveImportIconLabelContent(
    val vector: ImageVector,
    val tint: Long,
    val label: String,
    val contentDescription: String,
) {
    /**
     * tint is a Long and is forwarded as is, with no conversion here.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        SaveImportIconLabel(vector, tint, label, contentDescription, scope)
    }
}
