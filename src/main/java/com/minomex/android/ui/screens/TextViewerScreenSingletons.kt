/*
 * Holds pre-built composable lambdas for a top bar and a discard confirmation dialog: back and
 * settings icons, yes and no button labels, the dialog title and message, and a settings title.
 * Each lambda is created once with the object and reused on every composition.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.minomex.android.R

internal object TextViewerScreenSingletons {

    /**
     * Icons.Filled.ArrowBack is not auto-mirrored, so the arrow does not flip in right-to-left
     * layouts. The back string gives it an accessibility label.
     */
    val backIcon: @Composable () -> Unit =
        { Icon(Icons.Filled.ArrowBack, contentDescription = stringResource(R.string.back)) }

    /**
     * Uses the same viewer_settings string as viewerSettingsTitle, so the icon's spoken label
     * matches that title.
     */
    val settingsIcon: @Composable () -> Unit = { Icon(Icons.Filled.Settings, contentDescription = stringResource(R.string.viewer_settings)) }

    /**
     * The yes label uses the theme's error color, which sets it apart from the plain no label.
     */
    val confirmYesButtonText: @Composable RowScope.() -> Unit =
        {
            Text(
                stringResource(R.string.confirm_yes),
                color = MaterialTheme.colorScheme.error,
            )
        }

    val confirmNoButtonText: @Composable RowScope.() -> Unit =
        { Text(stringResource(R.string.confirm_no)) }

    val discardTitleText: @Composable () -> Unit =
        { Text(stringResource(R.string.config_editor_discard_title)) }

    val discardMessageText: @Composable () -> Unit =
        { Text(stringResource(R.string.config_editor_discard_msg)) }

    val viewerSettingsTitle: @Composable () -> Unit =
        { Text(stringResource(R.string.viewer_settings)) }

    /**
     * Has the same icon and description as backIcon but is a separate lambda instance.
     */
    val backNavIcon: @Composable () -> Unit =
        { Icon(Icons.Filled.ArrowBack, contentDescription = stringResource(R.string.back)) }
}
