package com.minomex.android

import android.util.Log

/** The app's log, written to logcat under one tag. */
object MinoMexLog {
    private const val TAG = "MinoMex"

    fun e(message: String, error: Throwable) {
        Log.e(TAG, message, error)
    }

    fun w(message: String) {
        Log.w(TAG, message)
    }
}
