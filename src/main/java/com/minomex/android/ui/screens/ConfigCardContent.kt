/*
 * Draws one config-file row: a settings icon, the file's name and a trailing chevron, laid out
 * horizontally. The composable is invoked with the caller's ColumnScope, so it can be placed
 * directly inside a card's column content.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import java.io.File

internal class ConfigCardContent(
    private val cfg: File,
) {
    @Composable
    operator fun invoke(
        scope: ColumnScope,
    ) {
        // The row fills the width and centres its children vertically, so both icons line up with
        // the single line of text.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Filled.Settings,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // A fixed 12dp gap separates the leading icon from the name.
            Spacer(Modifier.width(12.dp))
            // Weight 1f gives the name all the width left after the two icons, so the chevron
            // stays at the right edge, and a long name is cut to one line with an ellipsis.
            Text(
                cfg.name,
                style = MaterialTheme.typography.bodyLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
            // Neither icon has a content description, so only the file name is read out.
            Icon(
                Icons.Filled.ChevronRight,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
