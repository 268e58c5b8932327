/*
 * Holds ready-made composable lambdas for the About screen's title, back icon, disclaimer row and
 * dialog close label. Each is a val in an object, so every caller reuses one lambda instance
 * instead of building a new one. None of them reads or keeps state. All text is looked up from
 * string resources at composition time, so it follows the current locale.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.minomex.android.R

// Shared, state-free composable lambdas used by the About screen.
internal object `ComposableSingletons$AboutScreenKt` {
    /**
     * Top bar title text, taken from the nav_about string on each composition.
     */
    val aboutTitle: @Composable () -> Unit = {
        Text(text = stringResource(R.string.nav_about))
    }

    // Top bar navigation icon.
    val backIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
    }

    // Disclaimer card content.
    val disclaimerRow: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Decorative info icon. Its contentDescription is null, so screen readers skip it and
            // read only the disclaimer text. The error color sets it apart from the muted body
            // text.
            Icon(
                imageVector = Icons.Outlined.Info,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.error,
            )
            // Fixed 10.dp gap between the 20.dp icon and the text.
            Spacer(modifier = Modifier.width(10.dp))
            // weight(1f) gives the text all the width left after the icon and gap inside the 16.dp
            // padding, so a long disclaimer wraps instead of running past the edge. weight is only
            // available in RowScope, which is why this sits inside the Row.
            Text(
                text = stringResource(R.string.about_disclaimer),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }

    // Dialog close button label.
    val sponsorCloseText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.close))
    }
}
