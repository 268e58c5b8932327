package com.minomex.android.ui.screens

import androidx.compose.runtime.Composer
import com.minomex.android.settings.AppSettings

/**
 * Arguments are forwarded in exactly this order. The eight flags, nine Boolean handlers and four
 * Ints share types, so reordering here or at construction compiles yet wires the wrong setting.
 */
class SettingsList(private val mode: AppSettings.ThemeMode, private val language: AppSettings.Language, private val dynamicColor: Boolean, private val liquidGlass: Boolean, private val animationsDisabled: Boolean, private val floatingLog: Boolean, private val floatingModMenu: Boolean, private val originalLibUnity: Boolean, private val noTieredJit: Boolean, private val onPickTheme: () -> Unit, private val onDynamicColor: (Boolean) -> Unit, private val onLiquidGlass: (Boolean) -> Unit, private val onAnimationsDisabled: (Boolean) -> Unit, private val onFloatingLog: (Boolean) -> Unit, private val onFloatingModMenu: (Boolean) -> Unit, private val onOriginalLibUnity: (Boolean) -> Unit, private val onNoTieredJit: (Boolean) -> Unit, private val onLanguagePicker: (Boolean) -> Unit, private val onRestartDialog: (Boolean) -> Unit, private val onClearMinoMex: () -> Unit, private val onClearDotnet: () -> Unit, private val onClearLibUnity: () -> Unit, private val onCopyResources: () -> Unit, private val dynamicColorAvailable: Boolean, private val onOpenHelp: () -> Unit, private val onOpenAbout: () -> Unit, private val paddingStart: Int, private val paddingTop: Int, private val paddingEnd: Int, private val paddingBottom: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        // A second argument that is not an Int throws here instead of reaching the composable.
        val changed = p2 as Int
        return settingsList(mode, language, dynamicColor, liquidGlass, animationsDisabled, floatingLog, floatingModMenu, originalLibUnity, noTieredJit, onPickTheme, onDynamicColor, onLiquidGlass, onAnimationsDisabled, onFloatingLog, onFloatingModMenu, onOriginalLibUnity, onNoTieredJit, onLanguagePicker, onRestartDialog, onClearMinoMex, onClearDotnet, onClearLibUnity, onCopyResources, dynamicColorAvailable, onOpenHelp, onOpenAbout, paddingStart, paddingTop, paddingEnd, paddingBottom, composer, changed)
    }
}
