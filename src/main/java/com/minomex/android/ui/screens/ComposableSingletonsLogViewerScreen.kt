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
internal object `ComposableSingletons$LogViewerScreenKt` {
    /**
     * Top bar title.
     */
    val `lambda$_1310228972`: @Composable () -> Unit = {
        Text(text = stringResource(R.string.log_title))
    }
    val `lambda$1662170804`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
    }
    /**
     * These actions show only an icon, so this description is their only accessible label.
     */
    val `lambda$1570184737`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Refresh, contentDescription = stringResource(R.string.refresh))
    }
    val `lambda$_1516366134`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Share, contentDescription = stringResource(R.string.log_share))
    }
    /**
     * Labelled with the viewer_settings string, not the log_settings text used below.
     */
    val `lambda$_170611927`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Settings, contentDescription = stringResource(R.string.viewer_settings))
    }
    val `lambda$_1597371490`: @Composable () -> Unit = {
        Text(text = stringResource(R.string.log_settings))
    }
    /**
     * Same back icon as above, held in its own value.
     */
    val `lambda$_442589442`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
    }
}
