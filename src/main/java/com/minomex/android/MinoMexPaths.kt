package com.minomex.android

import android.os.Environment
import java.io.File

/**
 * The launcher's folder on external storage holds one folder per game package; its MinoMex folder
 * is the game's runtime directory (LogOutput.log, launcher-session.txt, ...).
 */
object MinoMexPaths {
    private const val LAUNCHER_FOLDER = "PVZRH_Launcher"

    private fun runtimeDir(packageName: String): File =
        File(File(File(Environment.getExternalStorageDirectory(), LAUNCHER_FOLDER), packageName), "MinoMex")

    /** The file GameDiagnosticSession records the last game start in. */
    fun getGameSessionFile(packageName: String): File = File(runtimeDir(packageName), "launcher-session.txt")
}
