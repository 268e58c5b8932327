package com.minomex.android.update

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.minomex.android.MinoMexPaths
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Shares a zip of a game's MinoMex logs and crash files (every game's when none is chosen) through the FileProvider. */
object LogExport {
    /** Writes the zip into the cache (the FileProvider's "logs" path) and returns it. */
    fun zip(context: Context, packageName: String?): File {
        val games = packageName?.let { listOf(MinoMexPaths.gameRoot(it)) } ?: MinoMexPaths.root().listFiles()?.filter { it.isDirectory }.orEmpty()
        val out = File(context.cacheDir, "minomex-logs.zip")
        ZipOutputStream(out.outputStream()).use { zip ->
            for (game in games) {
                val runtime = File(game, "MinoMex")
                val files = runtime.listFiles { f -> f.isFile && (f.extension == "log" || f.extension == "txt") }.orEmpty().toList() +
                    File(runtime, "logs").walkTopDown().filter { it.isFile }.toList()
                for (file in files) {
                    zip.putNextEntry(ZipEntry("${game.name}/${file.relativeTo(runtime).invariantSeparatorsPath}"))
                    file.inputStream().use { it.copyTo(zip) }
                    zip.closeEntry()
                }
            }
        }
        return out
    }

    fun share(context: Context, packageName: String?) {
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", zip(context, packageName))
        val send = Intent(Intent.ACTION_SEND).setType("application/zip").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
