/*
 * Holds the directory paths, Unity version and two boolean switches as one value, and renders them
 * as newline-separated key=value text.
 */
package com.minomex.android.fusion

data class FusionConfig(
    val gameLibraryDirectory: String,
    val appLibraryDirectory: String,
    val appDataDirectory: String,
    val minoMexDirectory: String,
    val dotnetDirectory: String,
    val unityDataDirectory: String,
    val unityVersion: String,
    val useOriginalLibUnity: Boolean = false,
    val disableTieredCompilation: Boolean = false,
)
{
    /**
     * Emits nine key=value lines in a fixed order, each ending in a newline, the last one
     * included; values are written exactly as given, without quoting or escaping.
     */
    fun toConfigFile(): String
    {
        val builder = StringBuilder()

        builder.appendLine("gameLibraryDirectory=$gameLibraryDirectory")
        builder.appendLine("appLibraryDirectory=$appLibraryDirectory")
        builder.appendLine("appDataDirectory=$appDataDirectory")
        builder.appendLine("minoMexDirectory=$minoMexDirectory")
        builder.appendLine("dotnetDirectory=$dotnetDirectory")
        builder.appendLine("unityDataDirectory=$unityDataDirectory")
        builder.appendLine("unityVersion=$unityVersion")
        // Booleans print as true or false, so the defaults give useOriginalLibUnity=false.
        builder.appendLine("useOriginalLibUnity=$useOriginalLibUnity")
        builder.appendLine("disableTieredCompilation=$disableTieredCompilation")

        return builder.toString()
    }
}
