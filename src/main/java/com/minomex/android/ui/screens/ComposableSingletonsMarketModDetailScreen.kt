/*
 * Holds fixed Compose UI pieces for the market mod detail screen: dialog titles, button labels, a
 * back icon and an importing spinner, each built once and reused on every composition. Slots that
 * take a plain composable get a runtime-wrapped lambda cast to () -> Unit, while button contents
 * are plain RowScope lambdas. No value holds state or depends on another, so they can be used in
 * any order. Each piece reads its string resource while composing, so the text follows the
 * configuration in effect at that moment.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.OpenInBrowser
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.minomex.android.R

// Static composable lambdas used by the market mod detail screen; the key identifies each lambda to the runtime.
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$MarketModDetailScreenKt` {

    /**
     * Each key must be unique within this object, because the runtime uses it to identify the
     * lambda's group. The false argument marks the lambda as untracked, which only holds while it
     * captures no state. The cast exposes the runtime lambda as a plain composable function type.
     * Row-scoped entries are plain composable lambdas instead: the runtime's lambda casts the block it
     * wraps by the arity the block reports, and a wrapped row-scoped block reports the wrong one.
     */
    internal val detailTitle = composableLambdaInstance(
        426447732,
        false,
        @Composable {
            // stringResource is resolved on each composition rather than when this object is
            // built, so the title picks up the current locale.
            Text(stringResource(R.string.market_detail))
        },
    ) as (@Composable () -> Unit)

    /**
     * The back string is passed as the icon's content description, so accessibility services
     * announce the icon. The OpenInBrowser icons further down pass null instead, because a Text
     * beside them already gives the label.
     */
    internal val backIcon = composableLambdaInstance(
        1694086868,
        false,
        @Composable {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                stringResource(R.string.back)
            )
        },
    ) as (@Composable () -> Unit)

    /**
     * This is the button-content form of the back label, so it is declared as a plain RowScope
     * lambda, following the note above.
     */
    internal val backText: @Composable RowScope.() -> Unit = {
            Text(stringResource(R.string.back))
        }

    /**
     * Four values (this one and the mismatch, overwrite and install cancel labels) render the same
     * modpack_import_cancel text but are separate objects.
     */
    internal val createPackCancelText: @Composable RowScope.() -> Unit = {
            Text(stringResource(R.string.modpack_import_cancel))
        }

    internal val createPackTitle = composableLambdaInstance(
        1422526706,
        false,
        @Composable {
            Text(stringResource(R.string.modpack_import))
        },
    ) as (@Composable () -> Unit)

    /**
     * No progress value is passed, so the spinner is indeterminate. It is fixed at 24 dp, and
     * spacedBy puts 10 dp between it and the text beneath it.
     */
    internal val importingProgress = composableLambdaInstance(
        1014503091,
        false,
        @Composable {
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp)
                )
                Text(stringResource(R.string.market_direct_importing))
            }
        },
    ) as (@Composable () -> Unit)

    /**
     * This is the accepting action of the game version mismatch dialog, which uses mismatchTitle
     * and mismatchCancelText.
     */
    internal val mismatchContinueText: @Composable RowScope.() -> Unit = {
            Text(stringResource(R.string.modpack_game_version_mismatch_continue))
        }

    internal val mismatchCancelText: @Composable RowScope.() -> Unit = {
            Text(stringResource(R.string.modpack_import_cancel))
        }

    /**
     * Keys are arbitrary Int values. What matters is only that no two entries in this object share
     * one.
     */
    internal val mismatchTitle = composableLambdaInstance(
        707087064,
        false,
        @Composable {
            Text(stringResource(R.string.modpack_game_version_mismatch_title))
        },
    ) as (@Composable () -> Unit)

    internal val overwriteConfirmText: @Composable RowScope.() -> Unit = {
            Text(stringResource(R.string.modpack_overwrite_confirm))
        }

    internal val overwriteCancelText: @Composable RowScope.() -> Unit = {
            Text(stringResource(R.string.modpack_import_cancel))
        }

    internal val overwriteTitle = composableLambdaInstance(
        2129123516,
        false,
        @Composable {
            Text(stringResource(R.string.modpack_already_exists))
        },
    ) as (@Composable () -> Unit)

    /**
     * The null description marks the icon as decorative. The 8 dp Spacer separates it from the
     * label inside the button's row.
     */
    internal val openVideoText: @Composable RowScope.() -> Unit = {
            Icon(Icons.Filled.OpenInBrowser, null)
            Spacer(Modifier.width(8.dp))
            Text(stringResource(R.string.market_open_video))
        }

    internal val cloudDownloadText: @Composable RowScope.() -> Unit = {
            Icon(Icons.Filled.OpenInBrowser, null)
            Spacer(Modifier.width(8.dp))
            Text(stringResource(R.string.market_cloud_download))
        }

    /**
     * Limiting the text to one line with an ellipsis makes a long translation end in "…" rather
     * than wrap and grow the height of its version row.
     */
    internal val versionCloudDownloadText: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(R.string.market_cloud_download),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }

    /**
     * This has the same content as openVideoText but is a separate object, so either can change
     * without affecting the other.
     */
    internal val openVideoCompactText: @Composable RowScope.() -> Unit = {
            Icon(Icons.Filled.OpenInBrowser, null)
            Spacer(Modifier.width(8.dp))
            Text(stringResource(R.string.market_open_video))
        }

    internal val installCancelText: @Composable RowScope.() -> Unit = {
            Text(stringResource(R.string.modpack_import_cancel))
        }

    /**
     * Unlike the other button labels, this one is wrapped as a plain () -> Unit, so it is for a
     * slot that has no RowScope receiver.
     */
    internal val downloadText = composableLambdaInstance(
        1751236008,
        false,
        @Composable {
            Text(stringResource(R.string.market_download))
        },
    ) as (@Composable () -> Unit)

    internal val importNewPackText: @Composable RowScope.() -> Unit = {
            Text(stringResource(R.string.market_direct_import_new))
        }

    /**
     * This cancel label uses confirm_cancel, not the modpack_import_cancel text shared by the
     * other cancel labels.
     */
    internal val directImportCancelText: @Composable RowScope.() -> Unit = {
            Text(stringResource(R.string.confirm_cancel))
        }

    /**
     * A negative key is a valid Int here. It only has to differ from every other key in this
     * object.
     */
    internal val directImportTitle = composableLambdaInstance(
        -667601270,
        false,
        @Composable {
            Text(stringResource(R.string.market_direct_import_title))
        },
    ) as (@Composable () -> Unit)
}
