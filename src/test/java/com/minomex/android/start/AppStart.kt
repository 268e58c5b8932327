package com.minomex.android.start

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.Gravity
import android.view.PixelCopy
import android.view.View
import android.view.WindowManager
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.content.FileProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import com.minomex.android.MainActivity
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The app's start command: runs MainActivity under Robolectric, applies the steps of the file named by
 * -Dsteps (verbs: install put tap type back pick wait), prints each screen's texts and writes step-NN.png
 * and run.txt to -Dout (default target/run); -Dqualifiers sets the screen. `install`/`put` lines before
 * the first other verb prepare the device; the app starts at the first other verb.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule val rule = createEmptyComposeRule()
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()
    private val out = File(System.getProperty("out") ?: "target/run")
    private val log = StringBuilder()
    private var activity: Activity? = null
    private var pick: File? = null
    private val notes = mutableListOf<String>() // started activities and answered pickers, shown under the step

    @Test fun run() {
        val path = System.getProperty("steps") ?: error("AppStart: name the steps file with -Dsteps=FILE")
        out.mkdirs(); out.listFiles { f -> f.name.matches(Regex("step-\\d+\\.png")) }?.forEach { it.delete() }
        RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers") ?: "w411dp-h891dp-xhdpi") // a phone screen
        val steps = File(path).readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        val need = mapOf("install" to 3, "put" to 2, "tap" to 1, "type" to 1, "back" to 0, "pick" to 1, "wait" to 1)
        steps.forEachIndexed { i, l -> // check the whole file before the (slow) run
            val words = l.split(Regex("\\s+"))
            val n = need[words[0]] ?: error("AppStart: unknown verb in step ${i + 1}: '$l' (verbs: ${need.keys.joinToString(" ")})")
            require(words.size > n) { "AppStart: step ${i + 1}: '$l' needs $n argument(s)" }
        }
        try {
            steps.forEachIndexed { i, line -> step(i + 1, line) }
            if (activity == null) { start(); settle(); show(steps.size + 1, "start") }
        } finally { File(out, "run.txt").writeText(log.toString()) }
    }

    private fun step(n: Int, line: String) {
        val args = Regex("\"([^\"]*)\"|(\\S+)").findAll(line).map { it.groupValues[1].ifEmpty { it.groupValues[2] } }.toList()
        val verb = args[0]
        val rest = line.substringAfter(verb).trim()
        if (verb !in setOf("install", "put") && activity == null) start()
        when (verb) {
            "install" -> install(args[1], args[2], args[3], args.drop(4))
            "put" -> File(args[1]).copyRecursively(device(args[2]), overwrite = true)
            "tap" -> node(rest).apply { runCatching { performScrollTo() } }.performClick()
            "type" -> type(rest)
            "back" -> Espresso.pressBackUnconditionally()
            "pick" -> pick = File(rest).absoluteFile
            "wait" -> idle(rest.toLong())
        }
        settle(); answerPicker(); settle()
        show(n, line)
    }

    private fun start() { ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it } }

    private fun settle() = repeat(3) { ShadowLooper.idleMainLooper(); rule.waitForIdle(); Thread.sleep(20) }

    private fun idle(ms: Long) {
        var left = ms
        while (left > 0) {
            val d = minOf(left, 50L); left -= d
            Thread.sleep(d); ShadowLooper.idleMainLooper(d, TimeUnit.MILLISECONDS); rule.mainClock.advanceTimeBy(d)
        }
    }

    private fun say(s: String) { println(s); log.append(s).append('\n') }

    /** A device path (/sdcard/..., /storage/emulated/0/..., /data/data/<app>/...) on Robolectric's storage. */
    private fun device(p: String): File {
        val ext = listOf("/sdcard/", "/storage/emulated/0/").firstOrNull { p.startsWith(it) }
        val data = listOf("/data/data/${ctx.packageName}/", "/data/user/0/${ctx.packageName}/").firstOrNull { p.startsWith(it) }
        return when {
            ext != null -> File(Environment.getExternalStorageDirectory(), p.removePrefix(ext))
            data != null -> File(ctx.dataDir, p.removePrefix(data))
            else -> error("AppStart: device path '$p' must start with /sdcard/, /storage/emulated/0/ or /data/data/${ctx.packageName}/")
        }.also { it.parentFile?.mkdirs() }
    }

    /** A game package as a device has it: versionName, label, a zip "APK" holding [files], nativeLibraryDir. */
    private fun install(pkg: String, version: String, label: String, files: List<String>) {
        val dir = File(Files.createTempDirectory("app").toFile(), pkg)
        val lib = File(dir, "lib/arm64").apply { mkdirs() }
        val apk = File(dir, "base.apk")
        ZipOutputStream(apk.outputStream()).use { zip ->
            for (f in files) {
                val entry = f.substringBefore('=')
                val bytes = if ('=' in f) File(f.substringAfter('=')).readBytes() else ByteArray(0)
                zip.putNextEntry(ZipEntry(entry)); zip.write(bytes); zip.closeEntry()
                if (entry.startsWith("lib/arm64-v8a/")) File(lib, entry.substringAfterLast('/')).writeBytes(bytes)
            }
        }
        val ai = ApplicationInfo().apply {
            packageName = pkg; nonLocalizedLabel = label; sourceDir = apk.path; publicSourceDir = apk.path
            nativeLibraryDir = lib.path; dataDir = File(dir, "data").path; enabled = true
        }
        val pm = shadowOf(ctx.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = pkg; versionName = version; applicationInfo = ai })
        val main = ComponentName(pkg, "com.unity3d.player.UnityPlayerActivity")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /** The first node whose text or content description is [t] (exact first, then substring), among [m]. */
    private fun node(t: String, m: SemanticsMatcher = SemanticsMatcher("any") { true }): SemanticsNodeInteraction {
        for (s in listOf(false, true)) for (x in listOf(hasText(t, substring = s), hasContentDescription(t, substring = s))) {
            val top = rule.onAllNodes(x and m and hasAnyAncestor(isDialog())) // an open dialog is what the user sees on top
            if (top.fetchSemanticsNodes().isNotEmpty()) return top.onFirst()
            val all = rule.onAllNodes(x and m)
            if (all.fetchSemanticsNodes().isNotEmpty()) return all.onFirst()
        }
        error("AppStart: no node with text or description '$t' on the screen")
    }

    private fun type(rest: String) {
        val field = if ('|' in rest) node(rest.substringBefore('|').trim(), hasSetTextAction())
        else rule.onAllNodes(hasSetTextAction() and isFocused()).takeIf { it.fetchSemanticsNodes().isNotEmpty() }?.onFirst()
            ?: rule.onAllNodes(hasSetTextAction()).onFirst()
        field.performTextInput(if ('|' in rest) rest.substringAfter('|') else rest)
    }

    private val pickers = setOf(Intent.ACTION_OPEN_DOCUMENT, Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT_TREE,
        Intent.ACTION_CREATE_DOCUMENT, Intent.ACTION_PICK, MediaStore.ACTION_PICK_IMAGES, "androidx.activity.result.contract.action.PICK_IMAGES")

    /** Prints started activities; answers a started picker with the file of the last `pick` (RESULT_OK, a Uri). */
    private fun answerPicker() {
        val app = shadowOf(ctx as Application)
        while (true) notes += "  -> startActivity: ${app.nextStartedActivity ?: break}"
        val a = shadowOf(activity ?: return)
        val next = a.peekNextStartedActivityForResult() ?: return
        if (next.intent.action !in pickers) { a.nextStartedActivityForResult; return }
        val f = pick ?: return
        a.nextStartedActivityForResult; pick = null
        val uri = when (next.intent.action) {
            Intent.ACTION_CREATE_DOCUMENT -> Uri.fromFile(f) // the app writes into the local file
            Intent.ACTION_OPEN_DOCUMENT_TREE -> Uri.fromFile(device("/sdcard/Download/${f.name}").also { f.copyRecursively(it, true) })
            else -> device("/sdcard/Download/${f.name}").also { f.copyTo(it, true) }.let {
                // content:// as on a device when the app's FileProvider can serve it here (on JDK 17+ that needs
                // --add-opens java.base/java.io=ALL-UNNAMED in surefire's argLine), else file://
                runCatching { FileProvider.getUriForFile(ctx, "${ctx.packageName}.fileprovider", it)
                    .also { u -> ctx.contentResolver.openInputStream(u)!!.use { s -> s.read() } } }.getOrElse { _ -> Uri.fromFile(it) }
            }
        }
        notes += "  -> picker ${next.intent.action} answered with $uri"
        val data = Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        data.clipData = ClipData.newRawUri("", uri)
        a.receiveResult(next.intent, Activity.RESULT_OK, data)
    }

    private fun show(n: Int, title: String) {
        say("== step $n: $title =="); notes.forEach(::say); notes.clear()
        val a = activity
        if (a == null || a.isFinishing || a.isDestroyed) return say(if (a == null) "  (the app is not started yet)" else "  (the activity is finished: nothing on screen)")
        val texts = LinkedHashSet<String>()
        for (unmerged in listOf(true, false)) rule.onAllNodes(SemanticsMatcher("any") { true }, unmerged).fetchSemanticsNodes().forEach { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            n.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += it.text }
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { texts += "[$it]" }
        }
        texts.filter { it.isNotBlank() }.forEach { say("  " + it.trimEnd().replace("\n", "\n  ")) }
        png(a, File(out, "step-%02d.png".format(n)))
    }

    /** Draws every visible window (activity, dialogs, popups) with PixelCopy into one PNG. */
    private fun png(a: Activity, file: File) {
        val decor = a.window.decorView
        val screen = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(screen)
        for (v in WindowManagerGlobal.getInstance().windowViews.filter { it.isShown && it.width > 0 }) {
            val lp = v.layoutParams as? WindowManager.LayoutParams
            if (v !== decor && lp != null && lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0)
                canvas.drawColor(((lp.dimAmount * 255).toInt() shl 24))
            val bmp = copy(v) ?: return say("  (PixelCopy failed for ${file.name})")
            val at = Rect() // Robolectric places no window: put it by its gravity as the window manager would
            Gravity.apply(lp?.gravity ?: 0, v.width, v.height, Rect(0, 0, screen.width, screen.height), lp?.x ?: 0, lp?.y ?: 0, at)
            canvas.drawBitmap(bmp, at.left.toFloat(), at.top.toFloat(), null)
        }
        file.outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun copy(v: View): Bitmap? {
        var result: PixelCopy.Result? = null
        val bmp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val req = PixelCopy.Request.Builder.ofWindow(v).setSourceRect(Rect(0, 0, v.width, v.height)).setDestinationBitmap(bmp)
        PixelCopy.request(req.build(), { it.run() }) { result = it }
        shadowOf(Looper.getMainLooper()).idle()
        return result?.takeIf { it.status == PixelCopy.SUCCESS }?.bitmap
    }
}
