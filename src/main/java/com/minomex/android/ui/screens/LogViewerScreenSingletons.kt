/*
 * Holds reusable composable lambdas for the log viewer's top bar titles and its back, refresh,
 * share and settings icons. Each is a fixed val with no state. Every icon gets a localized content
 * description for accessibility.
 */
package com.minomex.android.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.minomex.android.R

// Shared, state-free composable lambdas used by the log viewer screen.
internal object LogViewerScreenSingletons {
    val titleText: @Composable () -> Unit = {
        Text(text = stringResource(R.string.log_title))
    }
    val backIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
    }
    val refreshIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Refresh, contentDescription = stringResource(R.string.refresh))
    }
    /**
     * The label comes from log_share rather than a generic share string.
     */
    val shareIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Share, contentDescription = stringResource(R.string.log_share))
    }
    /**
     * The description comes from viewer_settings, while the matching title below uses
     * log_settings, so the two strings can differ.
     */
    val settingsIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Settings, contentDescription = stringResource(R.string.viewer_settings))
    }
    /**
     * Title for the settings view, separate from titleText.
     */
    val settingsTitle: @Composable () -> Unit = {
        Text(text = stringResource(R.string.log_settings))
    }
    /**
     * Identical in content to backIcon but kept as its own value, so changing one leaves the other
     * unchanged.
     */
    val backNavIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
    }
}
