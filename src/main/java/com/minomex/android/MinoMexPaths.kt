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

    /** The .NET runtime the game's loader runs (FusionConfig.dotnetDirectory); shared by every game. */
    fun dotnetDir(): File = File(root(), "dotnet")

    /** Downloaded unstripped libunity.so builds, one folder per Unity version (FusionConfig.useOriginalLibUnity). */
    fun libUnityCacheDir(): File = File(root(), "libunity")

    /** The game's Unity data copied out of its APK (`assets/bin/Data`), FusionConfig.unityDataDirectory. */
    fun unityDataDir(packageName: String): File = File(gameRoot(packageName), "unity-data")
}
