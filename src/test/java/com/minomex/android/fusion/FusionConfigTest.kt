package com.minomex.android.fusion

import org.junit.Assert.assertEquals
import org.junit.Test

class FusionConfigTest {
    @Test
    fun configFileHasOneLinePerPropertyInOrder() {
        val config = FusionConfig("/game/lib", "/app/lib", "/app/data", "/mm", "/dotnet", "/unity", "2021.3", disableTieredCompilation = true)
        assertEquals(
            "gameLibraryDirectory=/game/lib\nappLibraryDirectory=/app/lib\nappDataDirectory=/app/data\n" +
                "minoMexDirectory=/mm\ndotnetDirectory=/dotnet\nunityDataDirectory=/unity\nunityVersion=2021.3\n" +
                "useOriginalLibUnity=false\ndisableTieredCompilation=true\n",
            config.toConfigFile(),
        )
    }
}
