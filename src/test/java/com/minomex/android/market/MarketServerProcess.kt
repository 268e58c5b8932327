package com.minomex.android.market

import java.io.File

/** Runs the market stand-in (stubs/market) as the README does, on a free loopback port; [url] is its address. */
class MarketServerProcess : AutoCloseable {
    private val process = ProcessBuilder(
        File(System.getProperty("java.home"), "bin/java").path, "stubs/market/MarketServer.java", "stubs/market/data", "0",
    ).redirectError(ProcessBuilder.Redirect.INHERIT).start()
    val url: String = process.inputStream.bufferedReader().readLine() ?: error("the market stand-in did not start")

    override fun close() {
        process.destroy()
        process.waitFor()
    }
}
