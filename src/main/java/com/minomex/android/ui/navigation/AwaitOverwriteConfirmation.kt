/*
 * Calls confirmOverwrite with the prompt state and destination and returns its Boolean answer.
 */
package com.minomex.android.ui.navigation

import androidx.compose.runtime.MutableState

internal suspend fun awaitOverwriteConfirmation(
    destination: String,
    overwritePrompt: MutableState<OverwritePrompt?>,
): Boolean = confirmOverwrite(overwritePrompt, destination)
