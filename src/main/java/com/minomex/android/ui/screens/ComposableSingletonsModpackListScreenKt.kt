/*
 * Holds the fixed pieces of the modpack list screen as ready-made composable lambdas: titles,
 * icons, button labels, field labels and an empty-state panel. Each is a val on a singleton
 * object, so it is created once, when the object is first accessed, and every read returns that
 * same instance. Composables that take one of these as a slot parameter therefore get an equal
 * argument on every recomposition. The lambdas read nothing but string resources and the current
 * MaterialTheme, so their output changes only with locale or theme. Several show the same string,
 * such as confirm_cancel, but each is a separate instance.
 */
@file:Suppress("UnusedReceiverParameter")

package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddToHomeScreen
import androidx.compose.material.icons.filled.CreateNewFolder
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.FileOpen
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.outlined.Block
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.FolderOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.minomex.android.R

object `ComposableSingletons$ModpackListScreenKt` {

    /**
     * Lambdas with a RowScope receiver fit Material button content slots, LazyItemScope ones fit
     * lazy-list item blocks, and plain () -> Unit ones fit slots such as a title or a text field
     * label; this one is a plain slot.
     */
    @Suppress("LocalVariableName")
    internal val `lambda$-1830440761` : @Composable() (() -> Unit) = @Composable {
        // With maxLines = 1 and Ellipsis, a title wider than its space is cut off and ends in an
        // ellipsis instead of wrapping onto a second line.
        Text(
            text = stringResource(R.string.modpack_title),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }

    @Suppress("LocalVariableName")
    internal val `lambda$-284641644` : @Composable() (() -> Unit) = @Composable {
        // This is the only icon in the object with a non-null contentDescription, so screen
        // readers announce it; every other icon here passes null and is treated as decorative.
        Icon(
            imageVector = Icons.Filled.Refresh,
            contentDescription = stringResource(R.string.refresh),
        )
    }

    /**
     * Emits the EmptyModpacksCard composable as one item of a lazy list; the LazyItemScope
     * receiver is what lets it be passed where an item's content is expected.
     */
    @Suppress("LocalVariableName")
    internal val `lambda$-1695891275` : @Composable() (LazyItemScope.() -> Unit) = @Composable {
        EmptyModpacksCard()
    }

    @Suppress("LocalVariableName")
    internal val `lambda$-1092109414` : @Composable() (LazyItemScope.() -> Unit) = @Composable {
        // A list item that holds only 16dp of vertical blank space and shows nothing.
        Spacer(modifier = Modifier.height(16.dp))
    }

    /**
     * Delete-confirmation pieces: two button labels with RowScope receivers and a plain-slot
     * title.
     */
    @Suppress("LocalVariableName")
    internal val `lambda$747435832` : @Composable() (RowScope.() -> Unit) = @Composable {
        Text(stringResource(R.string.delete))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$1901827258` : @Composable() (RowScope.() -> Unit) = @Composable {
        Text(stringResource(R.string.confirm_cancel))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$383249151` : @Composable() (() -> Unit) = @Composable {
        Text(stringResource(R.string.modpack_confirm_delete_title))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$-1265693537` : @Composable() (() -> Unit) = @Composable {
        // fillMaxSize makes the Box take its parent's full bounds, so the fixed 24dp icon stays
        // centered whatever size the parent gives it.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Outlined.Block,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }

    @Suppress("LocalVariableName")
    internal val `lambda$-300419319` : @Composable() (RowScope.() -> Unit) = @Composable {
        // Edit and delete labels share one layout: an 18dp icon, a 6dp gap, then the text, laid
        // out left to right in the caller's Row.
        Icon(
            imageVector = Icons.Outlined.Edit,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(stringResource(R.string.modpack_edit))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$797796530` : @Composable() (RowScope.() -> Unit) = @Composable {
        // Same 18dp icon, 6dp gap and text layout as the edit label above; only the icon and
        // string differ.
        Icon(
            imageVector = Icons.Outlined.Delete,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(stringResource(R.string.delete))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$970782455` : @Composable() (() -> Unit) = @Composable {
        // The padding grows the label by 16dp in width (8dp each side) and 6dp in height (3dp top
        // and bottom) around the small primary-colored text.
        Text(
            text = stringResource(R.string.modpack_active),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelSmall,
        )
    }

    /**
     * OK and cancel button labels, followed by plain-slot texts for the edit title, a rename
     * failure message and the name and game-version field labels and hints.
     */
    @Suppress("LocalVariableName")
    internal val `lambda$468954123` : @Composable() (RowScope.() -> Unit) = @Composable {
        Text(stringResource(R.string.ok))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$813782285` : @Composable() (RowScope.() -> Unit) = @Composable {
        Text(stringResource(R.string.confirm_cancel))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$-842323950` : @Composable() (() -> Unit) = @Composable {
        Text(stringResource(R.string.modpack_edit))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$1308167598` : @Composable() (() -> Unit) = @Composable {
        Text(stringResource(R.string.modpack_rename_failed))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$-26252509` : @Composable() (() -> Unit) = @Composable {
        Text(stringResource(R.string.modpack_name_hint))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$1720839578` : @Composable() (() -> Unit) = @Composable {
        Text(stringResource(R.string.modpack_game_version))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$1537181991` : @Composable() (() -> Unit) = @Composable {
        Text(stringResource(R.string.modpack_game_version_hint))
    }

    /**
     * Shortcut-permission pieces: an open-settings button label, a cancel label, a title and a
     * guide text; the same strings appear again further down as separate instances.
     */
    @Suppress("LocalVariableName")
    internal val `lambda$1361339046` : @Composable() (RowScope.() -> Unit) = @Composable {
        Text(stringResource(R.string.shortcut_permission_open_settings))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$-46386904` : @Composable() (RowScope.() -> Unit) = @Composable {
        Text(stringResource(R.string.confirm_cancel))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$-1156464147` : @Composable() (() -> Unit) = @Composable {
        Text(stringResource(R.string.shortcut_permission_title))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$-1860327122` : @Composable() (() -> Unit) = @Composable {
        Text(stringResource(R.string.shortcut_permission_guide))
    }

    /**
     * Create and import choices come as text and icon pairs; each icon is tinted with the theme's
     * primary color and has no description, because its text names the action.
     */
    @Suppress("LocalVariableName")
    internal val `lambda$-1710501251` : @Composable() (() -> Unit) = @Composable {
        Text(stringResource(R.string.modpack_create))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$607267802` : @Composable() (() -> Unit) = @Composable {
        Icon(
            imageVector = Icons.Filled.CreateNewFolder,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary,
        )
    }

    @Suppress("LocalVariableName")
    internal val `lambda$1820123046` : @Composable() (() -> Unit) = @Composable {
        Text(stringResource(R.string.modpack_import_manual))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$108156355` : @Composable() (() -> Unit) = @Composable {
        Icon(
            imageVector = Icons.Filled.FileOpen,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary,
        )
    }

    @Suppress("LocalVariableName")
    internal val `lambda$-1129090043` : @Composable() (() -> Unit) = @Composable {
        Text(stringResource(R.string.modpack_import_auto_scan))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$1453910562` : @Composable() (() -> Unit) = @Composable {
        Icon(
            imageVector = Icons.Filled.Download,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary,
        )
    }

    @Suppress("LocalVariableName")
    internal val `lambda$1730228200` : @Composable() (ColumnScope.() -> Unit) = @Composable {
        // Empty-state panel for a ColumnScope slot: fills the width, insets its content 24dp on
        // every side and centers the three children horizontally. spacedBy(12.dp) puts 12dp
        // between neighbors, so the icon and two texts get two gaps, 24dp in total, with no gap
        // above the first child or below the last.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // copy(alpha = 0.5f) keeps onSurfaceVariant's color but halves its opacity, so the
            // 48dp icon looks dimmer than the two texts, which use the full color.
            Icon(
                imageVector = Icons.Outlined.FolderOff,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f),
            )
            // bodyLarge for the main message against bodyMedium for the hint below sets the two
            // texts apart by size as well as content.
            Text(
                text = stringResource(R.string.modpack_empty),
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // CenterHorizontally only centers the text block inside the column; textAlign = Center
            // is what centers each line when a long hint wraps. The extra 8dp horizontal padding
            // makes it wrap 16dp sooner than the main message.
            Text(
                text = stringResource(R.string.modpack_empty_hint),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = 8.dp),
            )
        }
    }

    /**
     * Import and skip button labels, then the title, for the scan-downloads prompt.
     */
    @Suppress("LocalVariableName")
    internal val `lambda$563414526` : @Composable() (RowScope.() -> Unit) = @Composable {
        Text(stringResource(R.string.modpack_scan_downloads_import))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$-1631814340` : @Composable() (RowScope.() -> Unit) = @Composable {
        Text(stringResource(R.string.modpack_scan_downloads_skip))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$-1431500073` : @Composable() (() -> Unit) = @Composable {
        Text(stringResource(R.string.modpack_scan_downloads_title))
    }

    /**
     * A second OK and cancel pair, followed by a create title, an already-exists message and the
     * name and game-version labels and hints. These are separate instances from the similar ones
     * above, so changing one leaves the others as they are.
     */
    @Suppress("LocalVariableName")
    internal val `lambda$1682745989` : @Composable() (RowScope.() -> Unit) = @Composable {
        Text(stringResource(R.string.ok))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$-1208352121` : @Composable() (RowScope.() -> Unit) = @Composable {
        Text(stringResource(R.string.confirm_cancel))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$644401932` : @Composable() (() -> Unit) = @Composable {
        Text(stringResource(R.string.modpack_create))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$106124869` : @Composable() (() -> Unit) = @Composable {
        Text(stringResource(R.string.modpack_already_exists))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$371400093` : @Composable() (() -> Unit) = @Composable {
        Text(stringResource(R.string.modpack_name_hint))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$-876508012` : @Composable() (() -> Unit) = @Composable {
        Text(stringResource(R.string.modpack_game_version))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$38574497` : @Composable() (() -> Unit) = @Composable {
        Text(stringResource(R.string.modpack_game_version_hint))
    }

    /**
     * Second set of shortcut-permission pieces, with the same strings as the earlier set.
     */
    @Suppress("LocalVariableName")
    internal val `lambda$-1900373088` : @Composable() (RowScope.() -> Unit) = @Composable {
        Text(stringResource(R.string.shortcut_permission_open_settings))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$-1251780318` : @Composable() (RowScope.() -> Unit) = @Composable {
        Text(stringResource(R.string.confirm_cancel))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$2026438503` : @Composable() (() -> Unit) = @Composable {
        Text(stringResource(R.string.shortcut_permission_title))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$203251240` : @Composable() (() -> Unit) = @Composable {
        Text(stringResource(R.string.shortcut_permission_guide))
    }

    @Suppress("LocalVariableName")
    internal val `lambda$1264075407` : @Composable() (RowScope.() -> Unit) = @Composable {
        // Shortcut-create button content: an icon with no description, an 8dp gap, then the label,
        // so the button's text is what names the action for accessibility.
        Icon(
            imageVector = Icons.Filled.AddToHomeScreen,
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = stringResource(R.string.modpack_shortcut_create))
    }
}
