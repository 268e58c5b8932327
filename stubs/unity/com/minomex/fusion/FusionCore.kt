/*
 * STAND-IN for a host: the MinoMex native loader (libFusionCore.so), which on a device is loaded into the
 * game process, reads the launcher's FusionConfig file, boots the .NET runtime with the runtime folder's
 * plugins and writes LogOutput.log. Here it does what can be done without a device: it reads the config,
 * checks the folders it names and logs them (the .NET folder, the Unity data folder and its file count) and the
 * plugins it would load to the runtime folder's LogOutput.log.
 * Compiled into the app by pom.xml (build-helper add-source of stubs/unity).
 */
package com.minomex.fusion

import java.io.File

object FusionCore {
    /** The runtime folder of the game this process runs, once [start] succeeded. */
    @Volatile var runtime: File? = null
        private set

    /** Boots from the config file at [configPath]; false when the config names no usable runtime folder. */
    fun start(configPath: String): Boolean {
        val config = File(configPath).readLines().filter { '=' in it }
            .associate { it.substringBefore('=') to it.substringAfter('=') }
        val runtime = File(config["minoMexDirectory"] ?: return false)
        if (!runtime.isDirectory) return false
        val plugins = File(runtime, "plugins").walkTopDown().filter { it.isFile && it.extension.equals("dll", true) }
            .map { it.relativeTo(File(runtime, "plugins")).invariantSeparatorsPath }.sorted().toList()
        val log = File(runtime, "LogOutput.log")
        log.writeText(buildString {
            appendLine("[Message:   MinoMex] FusionCore stand-in, Unity ${config["unityVersion"].orEmpty().ifEmpty { "(unknown)" }}")
            appendLine("[Info   :   MinoMex] Game libraries: ${config["gameLibraryDirectory"]}")
            appendLine("[Info   :   MinoMex] .NET runtime: ${config["dotnetDirectory"]}")
            val unityData = File(config["unityDataDirectory"].orEmpty())
            appendLine("[Info   :   MinoMex] Unity data: $unityData (${unityData.walkTopDown().count { it.isFile }} files)")
            if (config["useOriginalLibUnity"] == "true") appendLine("[Info   :   MinoMex] Using the game's original libunity.so")
            if (config["disableTieredCompilation"] == "true") appendLine("[Info   :   MinoMex] Tiered compilation disabled")
            appendLine("[Info   :   MinoMex] ${plugins.size} plugins to load")
            plugins.forEach { appendLine("[Info   :   MinoMex] Loading [$it]") }
            appendLine("[Message:   MinoMex] Chainloader startup complete")
        })
        this.runtime = runtime
        return true
    }

    /** Appends one line to the runtime's log, as the loader's log listener does for the game's own output. */
    fun log(line: String) { runtime?.let { File(it, "LogOutput.log").appendText(line + "\n") } }
}
