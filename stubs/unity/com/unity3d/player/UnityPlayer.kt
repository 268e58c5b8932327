/*
 * STAND-IN for a host: the Unity player view that runs the game's engine (libunity) inside the launcher's
 * game process. This one draws a black surface naming the game and reports its lifecycle to the game's
 * MinoMex log, as the engine's output reaches it through the loader. Compiled into the app by pom.xml
 * (build-helper add-source of stubs/unity).
 */
package com.unity3d.player

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.minomex.fusion.FusionCore

class UnityPlayer(context: Context) : FrameLayout(context) {
    init {
        setBackgroundColor(Color.BLACK)
        addView(TextView(context).apply {
            text = "Unity player (stand-in)\n${FusionCore.runtime?.parentFile?.name.orEmpty()}"
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        FusionCore.log("[Message:   Unity] Player created")
    }

    fun resume() = FusionCore.log("[Info   :   Unity] Player resumed")

    fun pause() = FusionCore.log("[Info   :   Unity] Player paused")

    fun windowFocusChanged(hasFocus: Boolean) = FusionCore.log("[Debug  :   Unity] Window focus $hasFocus")

    fun destroy() = FusionCore.log("[Message:   Unity] Player destroyed")
}
