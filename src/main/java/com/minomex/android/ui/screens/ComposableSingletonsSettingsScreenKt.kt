/*
 * Holds fixed composable lambdas for settings UI pieces: a title and glass-styled top bar, section
 * headers, leading icons, trailing chevrons, and the text for dialog buttons, titles and messages.
 * Each value is a val of a singleton object, created once, so passing it into a slot hands Compose
 * the same lambda instance on every recomposition. The top bar reuses the title lambda. No other
 * member refers to another, and none holds state, so they can be read in any order.
 */
package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.outlined.Animation
import androidx.compose.material.icons.outlined.BlurOn
import androidx.compose.material.icons.outlined.Code
import androidx.compose.material.icons.outlined.ColorLens
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.HelpOutline
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material.icons.outlined.Memory
import androidx.compose.material.icons.outlined.Palette
import androidx.compose.material.icons.outlined.Terminal
import androidx.compose.material.icons.outlined.Widgets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.minomex.android.R
import com.minomex.android.ui.theme.glassSurface
import com.minomex.android.ui.theme.glassTopBarColors
import com.minomex.android.ui.theme.liquidGlassBarShape

// Shared, state-free composable lambdas used by the settings screen.
object `ComposableSingletons$SettingsScreenKt` {
    /**
     * The text is resolved through stringResource on each composition, so it follows the current
     * configuration's locale. settingsTopBar passes this lambda as its title slot.
     */
    internal val settingsTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.settings_title))
    }

    // Top bar with the glass look, insetted for the safe drawing area on the top and sides.
    @OptIn(ExperimentalMaterial3Api::class)
    internal val settingsTopBar: @Composable () -> Unit = {
        TopAppBar(
            title = settingsTitle,
            modifier = Modifier.glassSurface(liquidGlassBarShape),
            windowInsets = WindowInsets.safeDrawing.only(
                WindowInsetsSides.Horizontal + WindowInsetsSides.Top,
            ),
            colors = glassTopBarColors(),
        )
    }

    /**
     * The LazyItemScope receiver lets this be passed as item content in a lazy list. It only hands
     * the resolved section title to SettingsSectionHeader, and the other three headers follow the
     * same shape.
     */
    internal val appearanceHeader: @Composable LazyItemScope.() -> Unit = {
        SettingsSectionHeader(stringResource(R.string.settings_section_appearance))
    }

    /**
     * contentDescription is null on every icon here, so accessibility services treat them as
     * decorative and rely on the neighbouring text for meaning.
     */
    internal val themeIcon: @Composable () -> Unit = {
        Icon(Icons.Outlined.Palette, contentDescription = null)
    }

    internal val languageIcon: @Composable () -> Unit = {
        Icon(Icons.Outlined.Language, contentDescription = null)
    }

    internal val dynamicColorIcon: @Composable () -> Unit = {
        Icon(Icons.Outlined.ColorLens, contentDescription = null)
    }

    internal val liquidGlassIcon: @Composable () -> Unit = {
        Icon(Icons.Outlined.BlurOn, contentDescription = null)
    }

    internal val animationsIcon: @Composable () -> Unit = {
        Icon(Icons.Outlined.Animation, contentDescription = null)
    }

    internal val inGameHeader: @Composable LazyItemScope.() -> Unit = {
        SettingsSectionHeader(stringResource(R.string.settings_section_ingame))
    }

    internal val floatingLogIcon: @Composable () -> Unit = {
        Icon(Icons.Outlined.Terminal, contentDescription = null)
    }

    internal val floatingModMenuIcon: @Composable () -> Unit = {
        Icon(Icons.Outlined.Widgets, contentDescription = null)
    }

    internal val originalLibUnityIcon: @Composable () -> Unit = {
        Icon(Icons.Outlined.Code, contentDescription = null)
    }

    internal val noTieredJitIcon: @Composable () -> Unit = {
        Icon(Icons.Outlined.Memory, contentDescription = null)
    }

    internal val maintenanceHeader: @Composable LazyItemScope.() -> Unit = {
        SettingsSectionHeader(stringResource(R.string.settings_section_maintenance))
    }

    internal val copyResourcesIcon: @Composable () -> Unit = {
        Icon(Icons.Outlined.ContentCopy, contentDescription = null)
    }

    internal val aboutHeader: @Composable LazyItemScope.() -> Unit = {
        SettingsSectionHeader(stringResource(R.string.settings_about))
    }

    internal val onboardingIcon: @Composable () -> Unit = {
        Icon(Icons.Outlined.HelpOutline, contentDescription = null)
    }

    /**
     * onboardingChevron and aboutChevron draw the same filled ChevronRight but are separate vals,
     * so each slot keeps its own lambda instance.
     */
    internal val onboardingChevron: @Composable () -> Unit = {
        Icon(Icons.Filled.ChevronRight, contentDescription = null)
    }

    internal val aboutIcon: @Composable () -> Unit = {
        Icon(Icons.Outlined.Info, contentDescription = null)
    }

    internal val aboutChevron: @Composable () -> Unit = {
        Icon(Icons.Filled.ChevronRight, contentDescription = null)
    }

    /**
     * The RowScope receiver lets these label lambdas be passed where a Row-scoped content slot is
     * expected, such as the content of Material 3 buttons.
     */
    internal val restartNowText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.animation_restart_now))
    }

    /**
     * Reads the same confirm_cancel resource as choiceCancelText, so changing that string changes
     * both labels.
     */
    internal val restartCancelText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.confirm_cancel))
    }

    /**
     * Uses a plain receiverless type rather than RowScope, so it fits title and message slots that
     * take no receiver, like restartMessage below.
     */
    internal val restartTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.animation_restart_title))
    }

    internal val restartMessage: @Composable () -> Unit = {
        Text(stringResource(R.string.animation_restart_message))
    }

    /**
     * Reads confirm_no, unlike the two cancel labels, which read confirm_cancel.
     */
    internal val maintenanceNoText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.confirm_no))
    }

    /**
     * Kept as a separate val from restartCancelText despite identical content, so each caller
     * holds its own stable instance.
     */
    internal val choiceCancelText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.confirm_cancel))
    }
}
