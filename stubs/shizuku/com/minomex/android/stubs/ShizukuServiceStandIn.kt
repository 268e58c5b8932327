/*
 * STAND-IN for the Shizuku service (the privileged server of the Shizuku app, running as the shell user),
 * for Robolectric, where no Shizuku runs. It is a real IShizukuService binder: start() hands it to the
 * Shizuku client library the way the Shizuku app does on a device (Shizuku.onBinderReceived), the library
 * attaches to it, and it answers the calls the launcher's save code makes: binder ping, version, permission
 * check and request (answered as the user would in Shizuku's dialog, by [allow]) and newProcess, which runs
 * the command with this machine's shell, where Robolectric's storage is ordinary folders.
 * Compiled with the tests by pom.xml (build-helper add-test-source of stubs/shizuku).
 */
package com.minomex.android.stubs

import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.os.ParcelFileDescriptor
import java.io.File
import java.util.concurrent.TimeUnit
import moe.shizuku.server.IRemoteProcess
import moe.shizuku.server.IShizukuApplication
import moe.shizuku.server.IShizukuService
import moe.shizuku.server.IShizukuServiceConnection
import rikka.shizuku.Shizuku

class ShizukuServiceStandIn(var allow: Boolean = true) : IShizukuService.Stub() {
    private var application: IShizukuApplication? = null
    private var granted = false
    /** Every command newProcess ran, in order. */
    val commands = mutableListOf<String>()

    /** Delivers this service's binder to the app's Shizuku client, as the running Shizuku app does. */
    fun start(packageName: String) = Shizuku.onBinderReceived(this, packageName)

    /** Shizuku stops: the client loses the binder. */
    fun stop(packageName: String) = Shizuku.onBinderReceived(null, packageName)

    override fun attachApplication(application: IShizukuApplication, args: Bundle?) {
        this.application = application
        application.bindApplication(Bundle().apply {
            putInt("shizuku:attach-reply-uid", uid)
            putInt("shizuku:attach-reply-version", version)
            putInt("shizuku:attach-reply-patch-version", 5)
            putString("shizuku:attach-reply-secontext", seLinuxContext)
            putBoolean("shizuku:attach-reply-permission-granted", granted)
            putBoolean("shizuku:attach-reply-should-show-request-permission-rationale", false)
        })
    }

    override fun requestPermission(requestCode: Int) {
        granted = allow
        application?.dispatchRequestPermissionResult(requestCode, Bundle().apply { putBoolean("shizuku:request-permission-reply-allowed", allow) })
    }

    override fun checkSelfPermission() = granted
    override fun checkPermission(permission: String?) = if (granted) 0 else -1
    override fun shouldShowRequestPermissionRationale() = false
    override fun getVersion() = 13
    override fun getUid() = 2000
    override fun getSELinuxContext() = "u:r:shell:s0"

    override fun newProcess(cmd: Array<String>, env: Array<String>?, dir: String?): IRemoteProcess {
        check(granted) { "Shizuku permission not granted" }
        commands += cmd.joinToString(" ")
        val out = File.createTempFile("shizuku-out", ".txt").apply { deleteOnExit() }
        val err = File.createTempFile("shizuku-err", ".txt").apply { deleteOnExit() }
        val builder = ProcessBuilder(*cmd).redirectOutput(out).redirectError(err)
        dir?.let { builder.directory(File(it)) }
        env?.forEach { builder.environment()[it.substringBefore('=')] = it.substringAfter('=') }
        return RemoteProcess(builder.start(), out, err)
    }

    /** A started command; its output and error streams open once it has ended. */
    private class RemoteProcess(val process: Process, val out: File, val err: File) : IRemoteProcess.Stub() {
        override fun getOutputStream(): ParcelFileDescriptor = ParcelFileDescriptor.open(File("/dev/null"), ParcelFileDescriptor.MODE_WRITE_ONLY)
        override fun getInputStream(): ParcelFileDescriptor { process.waitFor(); return ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_ONLY) }
        override fun getErrorStream(): ParcelFileDescriptor { process.waitFor(); return ParcelFileDescriptor.open(err, ParcelFileDescriptor.MODE_READ_ONLY) }
        override fun waitFor() = process.waitFor()
        override fun exitValue() = process.exitValue()
        override fun destroy() = process.destroy()
        override fun alive() = process.isAlive
        override fun waitForTimeout(timeout: Long, unit: String) = process.waitFor(timeout, TimeUnit.valueOf(unit))
    }

    override fun getSystemProperty(name: String?, defaultValue: String?) = defaultValue
    override fun setSystemProperty(name: String?, value: String?) {}
    override fun addUserService(conn: IShizukuServiceConnection?, args: Bundle?) = -1
    override fun removeUserService(conn: IShizukuServiceConnection?, args: Bundle?) = -1
    override fun exit() {}
    override fun attachUserService(binder: IBinder?, options: Bundle?) {}
    override fun dispatchPackageChanged(intent: Intent?) {}
    override fun isHidden(uid: Int) = false
    override fun dispatchPermissionConfirmationResult(requestUid: Int, requestPid: Int, requestCode: Int, data: Bundle?) {}
    override fun getFlagsForUid(uid: Int, mask: Int) = 0
    override fun updateFlagsForUid(uid: Int, mask: Int, value: Int) {}
}
