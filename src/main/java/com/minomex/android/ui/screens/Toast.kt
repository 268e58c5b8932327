package com.minomex.android.ui.screens

import android.content.Context
import android.widget.Toast

/** Shows a short toast. */
internal fun toast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
