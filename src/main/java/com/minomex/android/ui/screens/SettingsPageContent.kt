package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.minomex.android.settings.AppSettings

/**
 * Flags and handlers do not alternate strictly: animationsDisabled and floatingLog are adjacent.
 * Matching them by position alone is easy to get wrong, and mismatches still compile.
 */
class SettingsPageContent(private val mode: AppSettings.ThemeMode, private val language: AppSettings.Language, private val dynamicColor: Boolean, private val onDynamicColor: (Boolean) -> Unit, private val liquidGlass: Boolean, private val onLiquidGlass: (Boolean) -> Unit, private val animationsDisabled: Boolean, private val floatingLog: Boolean, private val onFloatingLog: (Boolean) -> Unit, private val floatingModMenu: Boolean, private val onFloatingModMenu: (Boolean) -> Unit, private val originalLibUnity: Boolean, private val onOriginalLibUnity: (Boolean) -> Unit, private val noTieredJit: Boolean, private val onNoTieredJit: (Boolean) -> Unit, private val onOpenHelp: () -> Unit, private val onOpenAbout: () -> Unit, private val themePicker: MutableState<Boolean>, private val languagePicker: MutableState<Boolean>, private val maintenance: MutableState<String?>, private val restart: MutableState<Boolean>, private val pendingAnimationsDisabled: MutableState<Boolean>) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The PaddingValues argument is forwarded after every captured value and ahead of composer
        // and changed.
        val values = p1 as PaddingValues
        val composer = p2 as Composer
        val changed = p3 as Int
        return settingsPageContent(mode, language, dynamicColor, onDynamicColor, liquidGlass, onLiquidGlass, animationsDisabled, floatingLog, onFloatingLog, floatingModMenu, onFloatingModMenu, originalLibUnity, onOriginalLibUnity, noTieredJit, onNoTieredJit, onOpenHelp, onOpenAbout, themePicker, languagePicker, maintenance, restart, pendingAnimationsDisabled, values, composer, changed)
    }
}
