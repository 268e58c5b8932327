package com.minomex.android.modpack

import android.content.Context
import java.io.File

/**
 * The launcher's own MinoMex plugin, shipped in the app's assets and copied into every runtime's
 * plugins folder by [ModpackRuntimeStore.apply]. MainActivity attaches the app's context at start.
 */
object LauncherPlugin {
    const val ASSET = "MinoMex.Launcher.dll"

    @Volatile private var context: Context? = null

    fun attach(context: Context) { this.context = context.applicationContext }

    /** The plugin copied out of the assets into the app's files folder, refreshed on every call. */
    fun file(): File {
        val app = context ?: throw IllegalStateException("LauncherPlugin.attach was not called")
        val file = File(app.filesDir, ASSET)
        app.assets.open(ASSET).use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }
}
