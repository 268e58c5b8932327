package com.minomex.android.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import com.minomex.android.BoundedTextFile.Follower

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

/**
 * Carries the scope, mutex and follower needed to reload the log. state0 and state1 have the types
 * refreshLogFromFollower takes for its refreshing flag and read result.
 */
internal class LogViewerLambda17(
    private val onAction0: () -> Unit,
    private val scope: CoroutineScope,
    private val mutex: Mutex,
    private val follower: Follower,
    private val logFilePath: String,
    private val state0: MutableState<Boolean>,
    private val onAction1: () -> Unit,
    private val onAction2: () -> Unit,
    private val state1: MutableState<LogReadResult>,
):Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        key1: Int,
    ): Unit = logViewerLambda17(
        onAction0 = onAction0,
        scope = scope,
        mutex = mutex,
        follower = follower,
        logFilePath = logFilePath,
        state0 = state0,
        onAction1 = onAction1,
        onAction2 = onAction2,
        state1 = state1,
        composer = composer,
        changed = key1,
    )
}
