package com.minomex.android.ui.screens

import androidx.compose.runtime.Composable

/** The title above a group of settings. */
@Composable
fun SettingsSectionHeader(title: String) {
    // TODO [settings]
}
