package com.minomex.android.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * A setting read through [read] as Compose state: it is read again whenever AppSettings changes, so a
 * switch on the Settings page changes the screens that read it at once.
 */
@Composable
fun <T> rememberSetting(read: (Context) -> T): State<T> {
    val context = LocalContext.current
    val state = remember { mutableStateOf(read(context)) }
    DisposableEffect(context) {
        val prefs = AppSettings.prefs(context)
        // SharedPreferences keeps listeners weakly: this one lives as long as the effect.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> state.value = read(context) }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        onDispose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }
    return state
}
