package com.minomex.android

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.minomex.android.modpack.LauncherPlugin
import com.minomex.android.shortcut.ModpackShortcutHelper
import com.minomex.android.ui.navigation.MinoMexApp

/** The launcher activity: the app's whole UI runs in MinoMexApp. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LauncherPlugin.attach(this)
        // A modpack shortcut selects its game before MinoMexApp reads the selected game.
        if (savedInstanceState == null) ModpackShortcutHelper.handleIntent(this, intent)
        enableEdgeToEdge()
        setContent { MinoMexApp() }
    }
}
