package com.minomex.android.ui.onboarding

import androidx.compose.ui.geometry.Rect

/** One coach mark: its text and the target's bounds in screen coordinates, null while unmeasured. */
data class CoachMarkStep(
    val title: String,
    val body: String,
    val rect: Rect?,
)
