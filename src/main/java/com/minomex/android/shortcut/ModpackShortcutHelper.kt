package com.minomex.android.shortcut

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.BitmapFactory
import android.graphics.drawable.Icon
import com.minomex.android.MainActivity
import com.minomex.android.R
import com.minomex.android.modpack.ModpackManager
import com.minomex.android.modpack.RuntimeCoordinator
import com.minomex.android.settings.AppSettings

/** Pins home-screen shortcuts that launch a game with one of its modpacks. */
object ModpackShortcutHelper {
    /** Extras of a shortcut's intent: the game's package and the modpack to switch to. */
    const val EXTRA_PACKAGE = "com.minomex.android.extra.GAME_PACKAGE"
    const val EXTRA_MODPACK = "com.minomex.android.extra.MODPACK"

    private fun id(packageName: String, modpackName: String) = "modpack:$packageName:$modpackName"

    /** Whether the home screen accepts pinned shortcuts; when not, the user must allow it in the settings. */
    fun canPinShortcuts(context: Context): Boolean =
        context.getSystemService(ShortcutManager::class.java)?.isRequestPinShortcutSupported == true

    /** Creates or updates the shortcut of [modpackName], shown as [label]. */
    fun createShortcut(context: Context, packageName: String, modpackName: String, label: String) {
        val manager = context.getSystemService(ShortcutManager::class.java) ?: return
        val intent = Intent(context, MainActivity::class.java).setAction(Intent.ACTION_VIEW)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .putExtra(EXTRA_PACKAGE, packageName).putExtra(EXTRA_MODPACK, modpackName)
        val bitmap = ModpackManager().iconFile(packageName, modpackName)?.let { BitmapFactory.decodeFile(it.path) }
        val info = ShortcutInfo.Builder(context, id(packageName, modpackName))
            .setShortLabel(label.ifBlank { modpackName }).setIntent(intent)
            .setIcon(bitmap?.let(Icon::createWithBitmap) ?: Icon.createWithResource(context, R.mipmap.ic_launcher))
            .build()
        // A shortcut already pinned is updated in place; a new one asks the home screen to pin it.
        if (manager.pinnedShortcuts.any { it.id == info.id }) {
            manager.enableShortcuts(listOf(info.id))
            manager.updateShortcuts(listOf(info))
        } else {
            manager.requestPinShortcut(info, null)
        }
    }

    /** Removes the shortcut of [modpackName]. */
    fun removeShortcut(context: Context, packageName: String, modpackName: String) {
        val manager = context.getSystemService(ShortcutManager::class.java) ?: return
        val id = id(packageName, modpackName)
        manager.removeDynamicShortcuts(listOf(id))
        // Pinned shortcuts cannot be removed by the app, only disabled.
        if (manager.pinnedShortcuts.any { it.id == id }) manager.disableShortcuts(listOf(id))
    }

    /**
     * Handles a shortcut's intent at start: selects its game and asks for a switch to its modpack.
     * Returns whether [intent] came from a modpack shortcut.
     */
    fun handleIntent(context: Context, intent: Intent?): Boolean {
        val packageName = intent?.getStringExtra(EXTRA_PACKAGE) ?: return false
        val modpack = intent.getStringExtra(EXTRA_MODPACK) ?: return false
        AppSettings.setSelectedGame(context, packageName)
        RuntimeCoordinator.requestSwitch(context, packageName, modpack)
        return true
    }
}
