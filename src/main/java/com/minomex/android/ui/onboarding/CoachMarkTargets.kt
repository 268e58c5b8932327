package com.minomex.android.ui.onboarding

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Rect

/** Bounds of the views the coach marks point at, written as the views are laid out. */
class CoachMarkTargets {
    var launchButton: Rect? by mutableStateOf(null)
    var exportLogsButton: Rect? by mutableStateOf(null)
    var savesButton: Rect? by mutableStateOf(null)
    var modpacksTitle: Rect? by mutableStateOf(null)
    var vanillaCard: Rect? by mutableStateOf(null)
    var firstModpackCard: Rect? by mutableStateOf(null)
    var modpackActions: Rect? by mutableStateOf(null)
}
