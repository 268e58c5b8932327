/*
 * Unregisters a Shizuku permission-result listener when a Compose DisposableEffect is disposed,
 * and ignores any exception thrown by the removal.
 */
package com.minomex.android.ui.screens

import androidx.compose.runtime.DisposableEffectResult

import rikka.shizuku.Shizuku

class PermissionListenerDisposable(
    private val permissionListener: Shizuku.OnRequestPermissionResultListener,
) : DisposableEffectResult {
    override fun dispose() {
        try {
            Shizuku.removeRequestPermissionResultListener(permissionListener)
        } catch (_: Exception) {}
    }
}
