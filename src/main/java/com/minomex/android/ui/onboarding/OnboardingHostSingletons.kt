/*
 * Holds fixed composable lambdas that render the onboarding host's back and scan-again button
 * labels as localized text inside a button row.
 */
package com.minomex.android.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.minomex.android.R

/** Static button content used by the onboarding host. */
internal object OnboardingHostSingletons {
    /**
     * Held as object properties, so every caller shares one lambda instance.
     */
    val backButtonText: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.onboarding_back)) }
    val scanAgainButtonText: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.scan_again)) }
}
