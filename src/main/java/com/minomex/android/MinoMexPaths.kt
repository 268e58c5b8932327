package com.minomex.android

import android.os.Environment
import java.io.File

/**
 * The launcher's folder on external storage holds one folder per game package; its MinoMex folder
 * is the game's runtime directory (LogOutput.log, launcher-session.txt, ...).
 */
object MinoMexPaths {
    private const val LAUNCHER_FOLDER = "PVZRH_Launcher"

    /** The launcher's folder on the shared storage. */
    fun root(): File = File(Environment.getExternalStorageDirectory(), LAUNCHER_FOLDER)

    /** A game's folder: its modpacks, vanilla state and runtime, as ModpackRuntimeStore reads them. */
    fun gameRoot(packageName: String): File = File(root(), packageName)

    /** The runtime folder the game's loader reads. */
    fun runtimeDir(packageName: String): File = File(gameRoot(packageName), "MinoMex")

    /** The MinoMex log of the game's running runtime. */
    fun logFile(packageName: String): File = File(runtimeDir(packageName), "LogOutput.log")

    /** The file GameDiagnosticSession records the last game start in. */
    fun getGameSessionFile(packageName: String): File = File(runtimeDir(packageName), "launcher-session.txt")
}
