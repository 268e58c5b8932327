/*
 * Holds two reusable composable lambdas for the Credits screen's top bar: a title from the
 * about_credits string and a back-arrow icon. Neither keeps any state.
 */
package com.minomex.android.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.minomex.android.R

// Shared, state-free composable lambdas used by the Credits screen.
internal object `ComposableSingletons$CreditsScreenKt` {
    /**
     * The string is resolved on each composition, so a locale change updates the title without
     * rebuilding the lambda.
     */
    val creditsTitle: @Composable () -> Unit = {
        Text(text = stringResource(R.string.about_credits))
    }

    // Top bar navigation icon.
    val backIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
    }
}
