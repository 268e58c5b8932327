package com.minomex.android.ui.screens

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/** Shows a short toast; from another thread it is posted to the main thread, where toasts live. */
internal fun toast(context: Context, message: String) {
    val show = { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
    if (Looper.myLooper() == Looper.getMainLooper()) show() else Handler(Looper.getMainLooper()).post(show)
}
