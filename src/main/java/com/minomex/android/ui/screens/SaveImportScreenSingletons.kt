/*
 * Holds pre-built composable lambdas for screen slots: a saves section title, a back arrow icon, a
 * padded list divider and a cancel label. Because they are object properties, each lambda is
 * created once and the same instance is passed to callers on every composition.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.minomex.android.R

internal object SaveImportScreenSingletons {

    val sectionSavesTitle: @Composable () -> Unit =
        { Text(stringResource(R.string.settings_section_saves)) }

    /**
     * The null content description makes accessibility services treat the icon as decorative.
     */
    val autoMirroredBackIcon: @Composable () -> Unit =
        { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }

    /**
     * The LazyItemScope receiver lets this be passed directly as a lazy list item's content. The
     * vertical padding adds 4.dp above and below the line.
     */
    val lazyItemDivider: @Composable LazyItemScope.() -> Unit =
        {
            HorizontalDivider(
                modifier = Modifier.padding(vertical = 4.dp),
            )
        }

    /**
     * The RowScope receiver matches the content slot of Material 3 buttons, so this can be passed
     * as a button's content.
     */
    val cancelButtonText: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit =
        { Text(stringResource(R.string.confirm_cancel)) }
}
