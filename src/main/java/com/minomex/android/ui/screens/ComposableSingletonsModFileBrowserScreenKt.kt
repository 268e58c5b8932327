/*
 * Holds fixed composable pieces for the mod file browser: a back icon, a delete icon, and the
 * title and button texts of a delete confirmation. Each is an object val created once, so the same
 * lambda is reused on every access. Both the delete icon and the confirm text take the theme's
 * error color, which marks the destructive action apart from cancel.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.minomex.android.R

internal object ComposableSingletonsModFileBrowserScreenKt {
    /**
     * The content description reuses the browser's title string rather than a separate back label.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = stringResource(R.string.mod_file_browser_title),
        )
    }

    internal val deleteIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.DeleteOutline,
            contentDescription = stringResource(R.string.mod_file_browser_delete_file),
            tint = MaterialTheme.colorScheme.error,
        )
    }

    /**
     * RowScope receiver fits button content slots. Only this button text is tinted with the error
     * color; cancel keeps the default.
     */
    internal val confirmDeleteText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.confirm_delete),
            color = MaterialTheme.colorScheme.error,
        )
    }

    internal val cancelText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.confirm_cancel))
    }

    /**
     * No receiver, so it fits a plain title slot rather than button content.
     */
    internal val deleteTitleText: @Composable () -> Unit = {
        Text(text = stringResource(R.string.mod_file_browser_delete_title))
    }

}
