/*
 * Sets isRefreshing to true and runs refreshLog with the lock, follower, path and readResult it
 * was given. It clears the flag once refreshLog returns.
 */
package com.minomex.android.ui.screens

import androidx.compose.runtime.MutableState

import com.minomex.android.BoundedTextFile.Follower

import kotlinx.coroutines.sync.Mutex

internal suspend fun refreshLogFromFollower(
    isRefreshing: MutableState<Boolean>,
    refreshLock: Mutex,
    follower: Follower,
    logFilePath: String,
    readResult: MutableState<LogReadResult>,
) {
    isRefreshing.value = true
    refreshLog(refreshLock, follower, logFilePath, readResult)
    isRefreshing.value = false
}
