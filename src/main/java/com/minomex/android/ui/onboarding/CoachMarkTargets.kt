package com.minomex.android.ui.onboarding

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Rect

/** Bounds of the views the coach marks point at, written as the views are laid out. */
class CoachMarkTargets {
    var firstModpackCard: Rect? by mutableStateOf(null)
}
