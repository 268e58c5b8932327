/*
 * Captures the log viewer top bar's callbacks, scope, mutex, follower and path so that
 * logViewerTopBar can be run as a composable slot. The refreshing and readResult fields are
 * MutableState holders rather than plain values. Writes through them are therefore seen by every
 * other reader of the same state, not just by this slot.
 */
package com.minomex.android.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import com.minomex.android.BoundedTextFile.Follower

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

/**
 * Carries the scope, mutex and follower needed to reload the log.
 */
internal class LogViewerTopBar(
    private val onBack: () -> Unit,
    private val scope: CoroutineScope,
    private val mutex: Mutex,
    private val follower: Follower,
    private val logFilePath: String,
    private val refreshing: MutableState<Boolean>,
    private val onShare: () -> Unit,
    private val onOpenSettings: () -> Unit,
    private val readResult: MutableState<LogReadResult>,
):Function2<Composer, Int, Unit> {
    /**
     * Only composer and changed vary between calls. The nine stored fields are forwarded by name
     * in the same set each time, so the scope and mutex used for a reload are always the ones
     * captured at construction.
     */
    override fun invoke(
        composer: Composer,
        changed: Int,
    ): Unit = logViewerTopBar(
        onBack = onBack,
        scope = scope,
        mutex = mutex,
        follower = follower,
        logFilePath = logFilePath,
        refreshing = refreshing,
        onShare = onShare,
        onOpenSettings = onOpenSettings,
        readResult = readResult,
        composer = composer,
        changed = changed,
    )
}
