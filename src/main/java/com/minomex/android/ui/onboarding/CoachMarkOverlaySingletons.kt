package com.minomex.android.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.minomex.android.R

/** Static button content used by the coach mark overlay. */
internal object CoachMarkOverlaySingletons {
    /**
     * One shared lambda instance is reused across recompositions; the label is resolved each time
     * it composes.
     */
    val skipButtonText: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.coach_skip)) }
}
