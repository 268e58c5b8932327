/*
 * Tests MarketInstaller's download pipeline against a real JDK HttpServer on the loopback
 * interface. The tests cover how a file name is chosen and cleaned, how magic bytes fix the
 * extension, that empty or cancelled downloads leave dir empty, the runCancellable watchdog, and
 * how prepare sorts a file into plugin DLLs or a modpack folder. JUnit creates a new instance for
 * each test, so each test gets its own temp dir and server, and stop() tears both down afterwards.
 * serve registers a fixed response for a path, and download fetches base plus that path into dir.
 */
package com.minomex.android.market

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Files
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class MarketInstallerTest {
    private val dir = Files.createTempDirectory("installer").toFile()
    /**
     * Port 0 lets the system pick a free port, which base reads back through server.address; a
     * backlog of 0 means the system default.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply { start() }
    private val base = "http://localhost:${server.address.port}"
    /**
     * The English name holds characters that are unsafe in file names, so the fallback name can be
     * seen replacing them.
     */
    private val mod = MarketMod(id = "quick-chat", englishName = "Quick: Chat?")

    @After fun stop() {
        server.stop(0)
        dir.deleteRecursively()
    }

    /**
     * HttpServer matches contexts by path prefix, so "/dl/" also answers "/dl/Url%20Name.dll".
     */
    private fun serve(path: String, disposition: String?, body: ByteArray) =
        server.createContext(path) { ex ->
            disposition?.let { ex.responseHeaders.set("Content-Disposition", it) }
            // A length of -1 tells HttpServer that no body follows. A length of 0 would mean a
            // chunked body of unknown length, which the slow handler below uses.
            ex.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.size.toLong())
            ex.responseBody.write(body)
            ex.close()
        }

    private fun zip(vararg entries: Pair<String, String>) = java.io.ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { z -> entries.forEach { (n, t) -> z.putNextEntry(ZipEntry(n)); z.write(t.toByteArray()); z.closeEntry() } }
    }.toByteArray()

    /**
     * Passes -1 as the third argument and an empty callback; the result is the file written into
     * dir.
     */
    private fun download(path: String) = runBlocking { MarketInstaller.download(mod, base + path, -1, dir) {} }

    @Test fun namesComeFromTheHeaderThenTheUrlThenTheModAndAreMadeSafe() {
        // The percent-encoded UTF-8 filename* value wins over the plain filename "x.zip".
        assertEquals("模组 1.zip", MarketInstaller.parseContentDisposition("attachment; filename=\"x.zip\"; filename*=UTF-8''%E6%A8%A1%E7%BB%84%201.zip"))
        // Backslash-escaped quotes inside a quoted value come back as plain quotes.
        assertEquals("a \"b\".dll", MarketInstaller.parseContentDisposition("attachment; filename=\"a \\\"b\\\".dll\""))
        assertEquals("plain.zip", MarketInstaller.parseContentDisposition("attachment;filename=plain.zip"))
        // A header without any filename parameter gives null.
        assertNull(MarketInstaller.parseContentDisposition("attachment"))
        // The query and fragment are dropped, and the last path segment is percent-decoded.
        assertEquals("Better Hud.zip", MarketInstaller.fileNameFromUrl("http://h/files/Better%20Hud.zip?v=2#top"))
        assertNull(MarketInstaller.fileNameFromUrl("http://h/download"))
        // Path components are stripped, so only the last name remains.
        assertEquals("passwd", MarketInstaller.sanitizeFileName("../../etc/passwd", "f"))
        // Reserved characters and the control character are removed, not replaced.
        assertEquals("abc.dll", MarketInstaller.sanitizeFileName("a<b>:c?\u0001.dll", "f"))
        // A name made only of dots and spaces falls back to the given default "f".
        assertEquals("f", MarketInstaller.sanitizeFileName(" .. ", "f"))
        val long = MarketInstaller.sanitizeFileName("n".repeat(300) + ".zip", "f")
        // 300 n's plus ".zip" is 304 characters. The result is cut to 120 characters but still
        // ends with the extension.
        assertTrue(long.length == 120 && long.endsWith("n.zip"))
        // Unlike sanitizeFileName, which dropped ':' and '?', the fallback name replaces them with
        // '_'.
        assertEquals("Quick_ Chat_", MarketInstaller.fallbackFileName(mod))

        serve("/files/a", "attachment; filename=\"../Named.zip\"", zip("A.dll" to "MZ"))
        serve("/dl/", null, "MZ pe".toByteArray())
        serve("/get", null, "MZ pe".toByteArray())
        // The "../" in the header name is stripped before the file is written.
        assertEquals("Named.zip", download("/files/a").name)
        assertEquals("Url Name.dll", download("/dl/Url%20Name.dll").name)
        // With no header, the mod's fallback name is used here, and the MZ body gives it .dll.
        assertEquals("Quick_ Chat_.dll", download("/get").name)
    }

    @Test fun magicBytesGiveZipsAndPeFilesTheirExtension() {
        fun renamed(name: String, bytes: ByteArray) = MarketInstaller.maybeRenameByMagic(File(dir, name).apply { writeBytes(bytes) }).name
        // A zip body replaces the wrong extension .bin.
        assertEquals("mod.zip", renamed("mod.bin", zip("a" to "b")))
        assertEquals("plugin.dll", renamed("plugin", "MZ\u0090".toByteArray()))
        // ".0" is not treated as an extension: .zip is appended, not swapped in.
        assertEquals("Foo.1.0.zip", renamed("Foo.1.0", zip("a" to "b")))
        // An existing .DLL extension is kept with its case unchanged.
        assertEquals("Mod.DLL", renamed("Mod.DLL", "MZ".toByteArray()))
        assertEquals("notes.txt", renamed("notes.txt", "hello".toByteArray()))
        // The file is renamed, not copied, so mod.bin no longer exists.
        assertTrue(!File(dir, "mod.bin").exists())
    }

    @Test fun anEmptyDownloadFailsAndACancelledOneLeavesNothing() {
        serve("/empty.zip", null, ByteArray(0))
        try {
            download("/empty.zip"); fail()
        } catch (e: IOException) {
            assertEquals("Downloaded file is empty", e.message)
        }
        // The failed download leaves no partial file behind.
        assertEquals(emptyList<String>(), dir.list()!!.toList())

        // The server trickles data until the client goes away.
        server.createContext("/slow.zip") { ex ->
            ex.sendResponseHeaders(200, 0)
            // 3000 chunks of 1 KiB, 10 ms apart, take about 30 s. runCatching swallows the write
            // error that occurs once the client goes away.
            runCatching { repeat(3_000) { ex.responseBody.write(ByteArray(1024) { 1 }); ex.responseBody.flush(); Thread.sleep(10) } }
            runCatching { ex.close() }
        }
        // This one answers nothing yet: the cancel comes before the first byte.
        val asked = CompletableDeferred<Unit>()
        server.createContext("/stall.zip") { ex -> asked.complete(Unit); Thread.sleep(2_000); ex.close() }
        // For /slow.zip, started is completed by download's callback. For /stall.zip, no byte ever
        // arrives, so the server handler completes it.
        for ((path, started) in listOf("/slow.zip" to CompletableDeferred(), "/stall.zip" to asked)) runBlocking {
            // Runs on Dispatchers.Default so that the blocking network read does not hold
            // runBlocking's thread.
            val job = async(Dispatchers.Default) { MarketInstaller.download(mod, base + path, 10_000_000, dir) { started.complete(Unit) } }
            withTimeout(10_000) { started.await() }
            job.cancel()
            val ended = runCatching { withTimeout(10_000) { job.await() } }.exceptionOrNull()
            // TimeoutCancellationException is itself a CancellationException, so it is excluded.
            // Hitting the 10 s timeout would mean the cancel did not stop the download.
            assertTrue("$ended", ended is CancellationException && ended !is TimeoutCancellationException)
        }
        // Neither cancelled download leaves a file in dir.
        assertEquals(emptyList<String>(), dir.list()!!.toList())
    }

    @Test fun theWatchdogStopsABlockedStepOnlyWhenCancelledFromOutside() = runBlocking {
        var cancels = 0
        // A block that finishes normally returns its value and does not call onCancel.
        assertEquals(7, runCancellable(coroutineContext.job, { cancels++ }) { 7 })
        // A blocking call that only onCancel ends, as a read only a disconnect ends.
        val release = CountDownLatch(1)
        val entered = CompletableDeferred<Unit>()
        // Dispatchers.IO, because release.await blocks a thread.
        val step = launch(Dispatchers.IO) {
            // The block can only end through onCancel, which counts the call and releases the
            // latch.
            runCancellable(coroutineContext.job, { cancels++; release.countDown() }) { entered.complete(Unit); release.await() }
        }
        entered.await()
        delay(200) // lets the watchdog start
        step.cancel()
        withTimeout(5_000) { step.join() }
        // Exactly one call: none from the normal block and one from the outside cancel.
        assertEquals(1, cancels)
    }

    @Test fun aDownloadIsPreparedAsPluginsOrAsAModpack() = runBlocking {
        fun file(name: String, bytes: ByteArray) = File(dir, name).apply { writeBytes(bytes) }
        val dll = MarketInstaller.prepare(file("One.dll", "MZ".toByteArray()), File(dir, "x1")) {}
        // A single DLL is prepared as Plugins containing that file.
        assertEquals(listOf("One.dll"), (dll as MarketInstaller.PreparedKind.Plugins).dlls.map { it.name })
        val plugins = MarketInstaller.prepare(file("p.zip", zip("b/B.dll" to "MZ", "A.DLL" to "MZ", "readme.txt" to "")), File(dir, "x2")) {}
        // DLLs at any depth and with either extension case are collected, listed as A.DLL then
        // B.dll, and readme.txt is skipped.
        assertEquals(listOf("A.DLL", "B.dll"), (plugins as MarketInstaller.PreparedKind.Plugins).dlls.map { it.name })
        val pack = MarketInstaller.prepare(file("m.zip", zip("Pack/modpack.json" to "{}", "Pack/plugins/P.dll" to "MZ")), File(dir, "x3")) {}
        // A modpack.json inside a top folder makes a Modpack rooted at that extracted folder.
        // Canonical files are compared so that path spelling does not matter.
        assertEquals(File(dir, "x3/Pack").canonicalFile, (pack as MarketInstaller.PreparedKind.Modpack).root.canonicalFile)
        // A zip with neither DLLs nor a modpack, and a RAR file, are both refused as unsupported.
        for ((name, bytes) in listOf("none.zip" to zip("readme.txt" to "x"), "x.rar" to "Rar!".toByteArray())) {
            try {
                MarketInstaller.prepare(file(name, bytes), File(dir, "x4")) {}; fail(name)
            } catch (_: MarketInstaller.UnsupportedArchiveException) {
            }
        }
        try {
            MarketInstaller.prepare(file("evil.zip", zip("../evil.dll" to "MZ")), File(dir, "x5")) {}; fail()
        } catch (e: IOException) {
            // The climbing entry fails with IOException and writes nothing into dir.
            assertTrue(!File(dir, "evil.dll").exists())
        }
    }
}
