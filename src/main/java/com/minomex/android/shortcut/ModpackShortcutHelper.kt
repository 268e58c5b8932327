package com.minomex.android.shortcut

import android.content.Context

/** Pins home-screen shortcuts that launch a game with one of its modpacks. */
object ModpackShortcutHelper {
    /** Creates or updates the shortcut of [modpackName], shown as [label]. */
    fun createShortcut(context: Context, packageName: String, modpackName: String, label: String): Unit = TODO("[modpacks]")

    /** Removes the shortcut of [modpackName]. */
    fun removeShortcut(context: Context, packageName: String, modpackName: String): Unit = TODO("[modpacks]")
}
