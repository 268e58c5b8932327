/*
 * Implements Shizuku's permission-result listener by forwarding each result, with the captured
 * scope, state holders, path and mode flags, to onShizukuPermissionResult.
 */
package com.minomex.android.ui.screens

import android.content.Context

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

import rikka.shizuku.Shizuku

class SaveImportPermissionListener(
    val scope: CoroutineScope,
    val permissionState: MutableState<*>,
    val resultState: MutableState<*>,
    val isShizuku: Boolean,
    val context: Context,
    val path: String,
    val isImport: Boolean,
    val statusState: MutableState<*>,
) : Shizuku.OnRequestPermissionResultListener {
    /**
     * requestCode and grantResult are passed through unchanged after the captured arguments, so
     * any check on them is done by onShizukuPermissionResult.
     */
    override fun onRequestPermissionResult(requestCode: Int, grantResult: Int) {
        onShizukuPermissionResult(scope, permissionState, resultState, isShizuku, context, path, isImport, statusState, requestCode, grantResult)
    }
}
