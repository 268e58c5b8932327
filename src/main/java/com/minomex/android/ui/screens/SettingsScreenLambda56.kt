package com.minomex.android.ui.screens

import androidx.compose.runtime.Composer
import com.minomex.android.settings.AppSettings

/**
 * Arguments are forwarded in exactly this order. The eight flags, nine Boolean handlers and four
 * Ints share types, so reordering here or at construction compiles yet wires the wrong setting.
 */
class SettingsScreenLambda56(private val mode: AppSettings.ThemeMode, private val language: AppSettings.Language, private val flag1: Boolean, private val flag2: Boolean, private val flag3: Boolean, private val flag4: Boolean, private val flag5: Boolean, private val flag6: Boolean, private val flag7: Boolean, private val action0: () -> Unit, private val handler1: (Boolean) -> Unit, private val handler2: (Boolean) -> Unit, private val handler3: (Boolean) -> Unit, private val handler4: (Boolean) -> Unit, private val handler5: (Boolean) -> Unit, private val handler6: (Boolean) -> Unit, private val handler7: (Boolean) -> Unit, private val handler8: (Boolean) -> Unit, private val handler9: (Boolean) -> Unit, private val action10: () -> Unit, private val action11: () -> Unit, private val action12: () -> Unit, private val action13: () -> Unit, private val flag8: Boolean, private val action14: () -> Unit, private val action15: () -> Unit, private val value1: Int, private val value2: Int, private val value3: Int, private val value4: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        // A second argument that is not an Int throws here instead of reaching the composable.
        val changed = p2 as Int
        return settingsScreenLambda56(mode, language, flag1, flag2, flag3, flag4, flag5, flag6, flag7, action0, handler1, handler2, handler3, handler4, handler5, handler6, handler7, handler8, handler9, action10, action11, action12, action13, flag8, action14, action15, value1, value2, value3, value4, composer, changed)
    }
}
