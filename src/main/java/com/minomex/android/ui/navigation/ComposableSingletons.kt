/*
 * Holds ready-made composable lambdas for the modpack import and export dialogs and for the
 * navigation tabs, stored as read-only properties of one singleton object. Each lambda only lays
 * out a Text, an Icon or a progress spinner, and reads its label through stringResource at
 * composition time, so the text follows the current locale whenever the caller recomposes. Lambdas
 * with a RowScope or ColumnScope receiver can be passed only to slots that supply that scope,
 * while the plain ones fit any composable slot. They share no state and may be invoked in any
 * order.
 */
package com.minomex.android.ui.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FolderZip
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SportsEsports
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.minomex.android.R

/**
 * The object is initialized once, so each property keeps the same lambda instance for the life of
 * the process, and passing it to a slot does not create a new lambda on every recomposition.
 */
object ComposableSingletons {
    /**
     * The RowScope receiver matches slots such as Material 3 button content, which lays its
     * children out in a Row; this lambda uses no RowScope member, so the receiver only limits
     * where it can be passed.
     */
    val exportCancelButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.modpack_export_cancel))
    }

    val exportText: @Composable () -> Unit = {
        Text(stringResource(R.string.modpack_export))
    }

    val importCancelButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.modpack_import_cancel))
    }

    val importText: @Composable () -> Unit = {
        Text(stringResource(R.string.modpack_import))
    }

    /**
     * Shows a 24 dp spinner above the importing label, with 10 dp between them; no progress value
     * is passed, so the indicator spins indefinitely and does not show how far the import has got.
     */
    val importingContent: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp))
            Text(stringResource(R.string.modpack_importing))
        }
    }

    val overwriteConfirmButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.modpack_overwrite_confirm))
    }

    /**
     * Uses the same string resource as importCancelButton and importCancelMismatchButton, so
     * editing that resource changes all three buttons at once.
     */
    val importCancelConfirmButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.modpack_import_cancel))
    }

    val alreadyExistsText: @Composable () -> Unit = {
        Text(stringResource(R.string.modpack_already_exists))
    }

    val versionMismatchContinueButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.modpack_game_version_mismatch_continue))
    }

    val importCancelMismatchButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.modpack_import_cancel))
    }

    val versionMismatchTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.modpack_game_version_mismatch_title))
    }

    /**
     * Stacks the icon above a label in the small label style; the icon's content description is
     * the same string as the visible label.
     */
    val liquidSideGamesTab: @Composable ColumnScope.() -> Unit = {
        Icon(Icons.Filled.SportsEsports, stringResource(R.string.nav_games))
        Text(stringResource(R.string.nav_games), style = MaterialTheme.typography.labelSmall)
    }

    val liquidSideModpacksTab: @Composable ColumnScope.() -> Unit = {
        Icon(Icons.Filled.FolderZip, stringResource(R.string.nav_modpacks))
        Text(stringResource(R.string.nav_modpacks), style = MaterialTheme.typography.labelSmall)
    }

    val liquidSideMarketTab: @Composable ColumnScope.() -> Unit = {
        Icon(Icons.Filled.Storefront, stringResource(R.string.nav_market))
        Text(stringResource(R.string.nav_market), style = MaterialTheme.typography.labelSmall)
    }

    val liquidSideSettingsTab: @Composable ColumnScope.() -> Unit = {
        Icon(Icons.Filled.Settings, stringResource(R.string.nav_settings))
        Text(stringResource(R.string.nav_settings), style = MaterialTheme.typography.labelSmall)
    }

    /**
     * The separate icon and label lambdas split the Games tab content into two pieces, for
     * components that take the icon and the label as separate parameters rather than as one
     * ColumnScope block.
     */
    val liquidSideGamesIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.SportsEsports, stringResource(R.string.nav_games))
    }

    val liquidSideGamesLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.nav_games))
    }

    val liquidSideModpacksIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.FolderZip, stringResource(R.string.nav_modpacks))
    }

    val liquidSideModpacksLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.nav_modpacks))
    }

    val liquidSideMarketIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Storefront, stringResource(R.string.nav_market))
    }

    val liquidSideMarketLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.nav_market))
    }

    val liquidSideSettingsIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Settings, stringResource(R.string.nav_settings))
    }

    val liquidSideSettingsLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.nav_settings))
    }

    /**
     * The bottom-bar tab lambdas repeat the side-bar ones exactly, so a change of icon or string
     * for one placement has to be made in both sets to keep them matching.
     */
    val liquidBottomGamesTab: @Composable ColumnScope.() -> Unit = {
        Icon(Icons.Filled.SportsEsports, stringResource(R.string.nav_games))
        Text(stringResource(R.string.nav_games), style = MaterialTheme.typography.labelSmall)
    }

    val liquidBottomModpacksTab: @Composable ColumnScope.() -> Unit = {
        Icon(Icons.Filled.FolderZip, stringResource(R.string.nav_modpacks))
        Text(stringResource(R.string.nav_modpacks), style = MaterialTheme.typography.labelSmall)
    }

    val liquidBottomMarketTab: @Composable ColumnScope.() -> Unit = {
        Icon(Icons.Filled.Storefront, stringResource(R.string.nav_market))
        Text(stringResource(R.string.nav_market), style = MaterialTheme.typography.labelSmall)
    }

    val liquidBottomSettingsTab: @Composable ColumnScope.() -> Unit = {
        Icon(Icons.Filled.Settings, stringResource(R.string.nav_settings))
        Text(stringResource(R.string.nav_settings), style = MaterialTheme.typography.labelSmall)
    }

    val liquidBottomGamesIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.SportsEsports, stringResource(R.string.nav_games))
    }

    val liquidBottomGamesLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.nav_games))
    }

    val liquidBottomModpacksIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.FolderZip, stringResource(R.string.nav_modpacks))
    }

    val liquidBottomModpacksLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.nav_modpacks))
    }

    val liquidBottomMarketIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Storefront, stringResource(R.string.nav_market))
    }

    val liquidBottomMarketLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.nav_market))
    }

    val liquidBottomSettingsIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Settings, stringResource(R.string.nav_settings))
    }

    /**
     * Like the other standalone label lambdas, this one uses the default text style, while the
     * combined tab blocks pass labelSmall explicitly.
     */
    val liquidBottomSettingsLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.nav_settings))
    }
}
