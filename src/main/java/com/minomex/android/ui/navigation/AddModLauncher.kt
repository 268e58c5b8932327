/*
 * Handles a mod import result: a non-null file bumps the refresh key, and null shows a short
 * import-failed toast.
 */
package com.minomex.android.ui.navigation

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.minomex.android.R

import java.io.File

internal suspend fun addModLauncher(
  added: File?,
  context: Context,
  modpackRefreshKey: MutableState<Int>
) {
  if (added != null) {
    // Incrementing gives each import a new value, so observers see a change.
    modpackRefreshKey.value++
  } else {
    Toast.makeText(
      context,
      context.getString(R.string.import_failed),
      Toast.LENGTH_SHORT
    ).show()
  }
}
