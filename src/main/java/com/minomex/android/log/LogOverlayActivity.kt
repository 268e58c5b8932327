/*
 * Shows one package's MinoMex log in an overlay window that takes no key focus and passes outside
 * touches to windows behind it.
 */
package com.minomex.android.log

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.minomex.android.MinoMexPaths

class LogOverlayActivity : ComponentActivity() {
    companion object {
        /**
         * Holds the last package shown, so a relaunch without the extra reopens that package's
         * log.
         */
        var activePackageName: String? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )

        // With no package name from either source, the activity finishes before setting any
        // content.
        val packageName = intent?.getStringExtra("packageName") ?: activePackageName ?: run {
            finish()
            return
        }
        activePackageName = packageName

        val logFile = MinoMexPaths.logFile(packageName)

        setContent {
            LogOverlayContent(logFile, { finish() })
        }
    }
}
