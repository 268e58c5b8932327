package com.minomex.android.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.minomex.android.settings.AppSettings

/**
 * Flags and handlers do not alternate strictly: flag3 and flag4 are adjacent. Matching them by
 * position alone is easy to get wrong, and mismatches still compile.
 */
class SettingsScreenLambda58(private val mode: AppSettings.ThemeMode, private val language: AppSettings.Language, private val flag1: Boolean, private val handler1: (Boolean) -> Unit, private val flag2: Boolean, private val handler2: (Boolean) -> Unit, private val flag3: Boolean, private val flag4: Boolean, private val handler3: (Boolean) -> Unit, private val flag5: Boolean, private val handler4: (Boolean) -> Unit, private val flag6: Boolean, private val handler5: (Boolean) -> Unit, private val flag7: Boolean, private val handler6: (Boolean) -> Unit, private val action0: () -> Unit, private val action1: () -> Unit, private val state1: MutableState<Boolean>, private val state2: MutableState<Boolean>, private val state3: MutableState<String?>, private val state4: MutableState<Boolean>, private val state5: MutableState<Boolean>) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The PaddingValues argument is forwarded after every captured value and ahead of composer
        // and changed.
        val values = p1 as PaddingValues
        val composer = p2 as Composer
        val changed = p3 as Int
        return settingsScreenLambda58(mode, language, flag1, handler1, flag2, handler2, flag3, flag4, handler3, flag5, handler4, flag6, handler5, flag7, handler6, action0, action1, state1, state2, state3, state4, state5, values, composer, changed)
    }
}
