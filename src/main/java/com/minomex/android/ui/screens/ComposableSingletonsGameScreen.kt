/*
 * Holds the game screen's fixed pieces of UI (top-bar title, icons, list items and button labels)
 * as top-level composable lambdas, so callers pass the same instance every time instead of
 * building a new lambda on each recomposition. Some lambdas build on others: languageBannerItem
 * hands languageBannerRow to its Surface as content, and scanningItem defers to ScanningCard. The
 * receiver type of each lambda (none, LazyItemScope, ColumnScope or RowScope) decides which
 * content slot it can be passed to.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FolderZip
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.outlined.Announcement
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.minomex.android.R
import com.minomex.android.update.MarkdownText

/**
 * Splits the title into a bold name and a lighter word, each limited to one line, so a narrow top
 * bar does not wrap either part.
 */
internal val launcherTitle: @Composable () -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text("PVZRH", fontWeight = FontWeight.Bold, maxLines = 1)
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            "Launcher",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = FontWeight.Light,
            maxLines = 1,
        )
    }
}

/**
 * The content description comes from a string resource, so screen readers announce the icon's
 * action in the current language.
 */
internal val announcementIcon: @Composable () -> Unit = {
    Icon(
        Icons.Outlined.Announcement,
        stringResource(R.string.update_announcement)
    )
}

internal val rescanIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Refresh, stringResource(R.string.rescan))
}

internal val exportLogsIcon: @Composable () -> Unit = {
    Icon(
        Icons.Filled.Share,
        stringResource(R.string.crash_export_logs)
    )
}

/**
 * Body of the language warning banner. Modifier.weight(1f) needs the RowScope that Row provides,
 * and lets the message take the width left after the 20dp icon and 10dp spacer, so long text wraps
 * instead of pushing the icon out.
 */
internal val languageBannerRow: @Composable () -> Unit = {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No content description, since the message beside it carries the meaning. The
        // onErrorContainer tint contrasts with the errorContainer surface in languageBannerItem.
        Icon(
            Icons.Filled.Warning,
            null,
            Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.onErrorContainer,
        )
        Spacer(Modifier.width(10.dp))
        MarkdownText(
            text = stringResource(R.string.lang_incomplete_message),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodySmall.copy(
                color = MaterialTheme.colorScheme.onErrorContainer,
            ),
        )
    }
}

/**
 * The LazyItemScope receiver lets this lambda be used directly as a lazy list item's content.
 */
internal val languageBannerItem: @Composable LazyItemScope.() -> Unit = {
    Surface(
        color = MaterialTheme.colorScheme.errorContainer,
        shape = RoundedCornerShape(12.dp),
        modifier = Modifier.fillMaxWidth(),
        content = languageBannerRow,
    )
}

internal val scanningItem: @Composable LazyItemScope.() -> Unit = {
    ScanningCard()
}

/**
 * The ColumnScope receiver lets this lambda fill a column content slot. Centered arrangement keeps
 * the spinner and label together in the middle of the full-width row.
 */
internal val scanningRow: @Composable ColumnScope.() -> Unit = {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 28.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            strokeWidth = 2.dp,
        )
        Spacer(Modifier.width(12.dp))
        Text(
            stringResource(R.string.scanning),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * The RowScope receiver fits a button's content slot. The icon has no description because the text
 * beside it says the same thing.
 */
internal val scanAgainLabel: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.Refresh, null)
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.scan_again))
}

/**
 * Ellipsis overflow keeps the label on one line when the button is narrow.
 */
internal val manageSavesLabel: @Composable RowScope.() -> Unit =
    {
        Icon(
            Icons.Filled.FolderZip,
            stringResource(R.string.game_manage_saves),
            Modifier.size(18.dp),
        )
        Spacer(Modifier.width(6.dp))
        Text(
            stringResource(R.string.game_manage_saves),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.labelLarge,
        )
    }

/**
 * Renders nothing. It is for slots that require a composable but should show no navigation icon.
 */
internal val noNavigationIcon: @Composable () -> Unit = {
}
